package testsupport

import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.androidkeystore.AndroidKeyStoreStandIn

/**
 * Runs a test under Robolectric with what a phone has and Robolectric lacks installed before the Application
 * starts: the Android keystore (stubs/androidkeystore), in which the app's encrypted preferences keep their key.
 * The Application is [TestApp] unless a test names another: the manifest's GarlatraApplication after Firebase's
 * start (which Robolectric's missing content-provider start would have done) and the dev-host settings.
 */
class AppTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    init {
        AndroidKeyStoreStandIn.install()
    }

    override fun buildGlobalConfig(): Config = Config.Builder().setApplication(TestApp::class.java).build()
}

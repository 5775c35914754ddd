package testsupport

import org.robolectric.RobolectricTestRunner
import stubs.androidkeystore.AndroidKeyStoreStandIn

/**
 * Runs a test under Robolectric with what a phone has and Robolectric lacks installed before the Application
 * starts: the Android keystore (stubs/androidkeystore), in which the app's encrypted preferences keep their key.
 */
class AppTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    init {
        AndroidKeyStoreStandIn.install()
    }
}

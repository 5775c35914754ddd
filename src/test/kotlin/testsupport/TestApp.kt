package testsupport

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import app.coroutines.CustomerApiClient
import app.identity2.TokenRequestOperation
import app.network.BaseClient
import app.network.ResponseHandler
import app.remote.AuthRepositoryImpl
import app.result.ApiResult
import app.ui.lambdas.SwitchLambda
import android.app.Activity
import android.content.ComponentName
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Messenger
import android.view.WindowManagerGlobal
import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.test.platform.app.InstrumentationRegistry
import com.google.firebase.FirebaseApp
import com.karumi.dexter.Dexter
import com.squareup.picasso.PicassoProvider
import eu.garlatra.customer.GarlatraApplication
import org.greenrobot.eventbus.EventBus
import org.robolectric.Shadows.shadowOf
import stubs.backend.ShopBackend
import java.util.concurrent.TimeUnit

/**
 * The app as the screen tests start it: `@RunWith(AppTestRunner::class)` with
 * `@Config(application = TestApp::class)`. Before the app's own onCreate it saves the dev-host settings
 * the way ADevActivity saves them, in the app's encrypted preferences, so that the debug build points
 * the API and identity hosts at the backend stand-in (a fresh one for each test, on a free loopback port). It also starts
 * Firebase as the platform does through Firebase's init provider, which Robolectric does not run.
 */
class TestApp : GarlatraApplication() {

    /** The screens this app has open, oldest first (Robolectric never ends them itself). */
    private val openActivities = mutableListOf<Activity>()

    /**
     * Robolectric ends each test's app here, and the app ends as its process would. What the test's screens left
     * running is answered and handed to the main thread while the app still stands; then its screens are ended
     * (paused, stopped and destroyed, their windows removed), so that what still comes in later (a late answer, a
     * session change the next test makes) reaches no screen of this app: it would otherwise lay out this app's views
     * on the next test's main thread before its app exists, or send requests under the next test's session.
     */
    override fun onTerminate() {
        var rounds = 0
        do {
            backend.awaitQuiet(300)
            val pending = !shadowOf(Looper.getMainLooper()).isIdle
            shadowOf(Looper.getMainLooper()).idle()
        } while (pending && ++rounds < 10)
        val instrumentation = InstrumentationRegistry.getInstrumentation()
        for (activity in openActivities.reversed()) {
            val state = (activity as? ComponentActivity)?.lifecycle?.currentState ?: Lifecycle.State.CREATED
            try {
                if (state.isAtLeast(Lifecycle.State.RESUMED)) instrumentation.callActivityOnPause(activity)
                if (state.isAtLeast(Lifecycle.State.STARTED)) instrumentation.callActivityOnStop(activity)
                instrumentation.callActivityOnDestroy(activity)
            } catch (e: Exception) {
                System.err.println("ending ${activity.javaClass.simpleName} at the test's end: $e")
            }
        }
        val windows = WindowManagerGlobal.getInstance()
        for (name in windows.viewRootNames) windows.getRootView(name)?.let { windows.removeView(it, true) }
        shadowOf(Looper.getMainLooper()).idle()
        super.onTerminate()
    }

    override fun onCreate() {
        // Each test starts on freshly seeded data, as its app is freshly started: a test's changes (a membership taken,
        // a card registered) don't reach the tests after it, whatever order they run in
        backend.stop()
        backend = ShopBackend.start(0)
        // Dexter keeps its permission request in a static, as a process does; a request an earlier test's screen left
        // open (its DexterActivity never ran) would refuse every later one
        Dexter::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        // So do LocalBroadcastManager and EventBus: an earlier test's app and screens would still get this one's
        // broadcasts and events (an order push) and answer them with requests to that test's stopped backend
        LocalBroadcastManager::class.java.getDeclaredField("mInstance").apply { isAccessible = true }.set(null, null)
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
        val host = "127.0.0.1:${backend.port()}/"
        val masterKey = MasterKey.Builder(this).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build()
        EncryptedSharedPreferences.create(this, "preferences_file_name_consumer", masterKey,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM).edit()
            .putString("pref_dev_host", host)
            .putString("pref_dev_identity_host", host)
            .putString("pref_dev_host_PREFIX", false.toString())
            .commit()
        // Robolectric hands a bound service a null binder: Firebase Sessions (which Crashlytics starts) sends
        // its lifecycle messages to its service's Messenger, and a null one crashes the app. It gets a Messenger.
        shadowOf(this).setComponentNameAndServiceForBindService(
            ComponentName(this, "com.google.firebase.sessions.SessionLifecycleService"),
            Messenger(Handler(Looper.getMainLooper())).binder)
        // An uncaught exception on a background thread is printed and ends that thread, as a JVM does; Crashlytics
        // (started next) would end the test JVM instead. On a phone it would end the app; here SDK threads also
        // outlive the test that started them (their Robolectric environment is gone) and AppsFlyer's threads load
        // dex code, which a JVM can't.
        Thread.setDefaultUncaughtExceptionHandler { thread, e ->
            System.err.println("uncaught exception on thread ${thread.name}:")
            e.printStackTrace()
        }
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) { openActivities += activity }
            override fun onActivityDestroyed(activity: Activity) { openActivities -= activity }
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        })
        FirebaseApp.initializeApp(this)
        // Picasso's provider (manifest) hands Picasso.get() its context; Robolectric starts no provider.
        org.robolectric.Robolectric.setupContentProvider(PicassoProvider::class.java)
        super.onCreate()
    }

    companion object {
        /** The backend stand-in of the running test (each test's app starts a fresh one). */
        var backend: ShopBackend = ShopBackend.start(0)
            private set

        /**
         * Signs in a seeded user (see stubs/backend) as the sign-in screen does: the token request with the
         * app's client id, then the stored tokens and the user loaded by the result handler. Returns the
         * result the screen would get.
         */
        fun signIn(app: GarlatraApplication, email: String = "anna@example.com", password: String = "Password1!"): ApiResult<*> {
            val client = CustomerApiClient(AuthRepositoryImpl(ResponseHandler(), BaseClient()))
            var result: ApiResult<*>? = null
            val onResult: (ApiResult<*>) -> Unit = { result = it }
            TokenRequestOperation(app.getString(2131951706), email, password, 0)
                .execute(client, SwitchLambda(19, onResult, client))
            val deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(20)
            while (result == null && System.nanoTime() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
            return checkNotNull(result) { "no sign-in result from the backend stand-in" }
        }
    }
}

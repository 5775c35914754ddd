/*
 * Robolectric tests of the app's start. They cover the splash screen routing to authorization or
 * to the main screen by sign-in state, deep links stored in the preferences for the next screen,
 * the backend URLs and WorkManager wiring, the dev host picker opened from a dynamic shortcut, and
 * the forced update screen. Choreographer frames are paused before every test. Signed-in tests set
 * backgroundRequestSent first, so the activity that nextScreen reads comes from routing alone.
 */
package shell

import testsupport.waitFor
import account.fieldHint
import android.content.Intent
import android.content.pm.ShortcutManager
import android.net.Uri
import org.robolectric.RuntimeEnvironment
import com.sun.net.httpserver.HttpServer
import config.ApiUrls
import eu.garlatra.customer.views.activities.aDevActivity.ADevActivity
import eu.garlatra.customer.views.activities.authorization.AuthorizationActivity
import eu.garlatra.customer.views.activities.main.MainActivity
import eu.garlatra.customer.views.activities.splash.SplashActivity
import eu.garlatra.customer.views.customviews.CustomTextInputEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowToast
import prefs.PreferencesHolder
import testsupport.AppTestRunner
import testsupport.TestApp
import testsupport.isAtTop
import testsupport.shownTexts
import android.view.View
import eu.garlatra.customer.R
import eu.garlatra.customer.views.activities.forceUpdate.ForceUpdateActivity
import java.net.InetSocketAddress

@RunWith(AppTestRunner::class)
@Config(application = TestApp::class)
class SplashActivityTest {

    private val app get() = (RuntimeEnvironment.getApplication() as TestApp)

    /** The splash keeps the system splash on screen: frames come only when the clock is advanced. */
    @Before
    fun pauseFrames() = ShadowChoreographer.setPaused(true)

    /**
     * Waits until the application records a started activity and returns its class name; an intent
     * without an explicit component fails the test.
     */
    private fun nextScreen(): String = waitFor("the next screen") { shadowOf(app).nextStartedActivity }.component!!.className

    @Test
    fun theAppStartsOnTheBackendItWasPointedAt() {
        // The debug build takes the dev host saved in the preferences (as ADevActivity saves it) over the resource;
        // the app joins the scheme (baseUrl) with the API host (apiPath) and with the identity host (pathPrefix)
        val backend = "http://127.0.0.1:${TestApp.backend.port()}/"
        assertEquals(backend, ApiUrls.baseUrl + ApiUrls.apiPath)
        assertEquals(backend, ApiUrls.baseUrl + ApiUrls.pathPrefix)
        // Identity comparison: the WorkManager configuration must hold the application's own
        // factory instance, not an equal copy.
        assertTrue(app.workManagerConfiguration.workerFactory === app.workerFactory)
        assertEquals("11.31.0", PreferencesHolder.prefs!!.getString("pref_build_version", null))
    }

    @Test
    fun theRunLocalShortcutsHostPickerLabelsItsFieldsAndAsksForAMissingHost() {
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        // Starting the splash registers the dynamic shortcuts; single fails unless exactly one has
        // this id.
        val local = app.getSystemService(ShortcutManager::class.java).dynamicShortcuts.single { it.id == "id_local_build" }
        // The shortcut's last intent is the one that opens ADevActivity.
        val b = Robolectric.buildActivity(ADevActivity::class.java, local.intents.last()).setup().get().binding!!
        val fields = listOf(b.hostInput, b.identityHostInput, b.prefixInput).map { it as CustomTextInputEditText }
        assertEquals(listOf("API host", "Identity host", "Path"), fields.map { fieldHint(it) })
        // Only the API host is cleared, yet the toast still asks for both hosts.
        fields[0].input.setText("")
        b.saveButton.performClick()
        assertEquals("Please enter both hosts", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aSignedOutStartOpensAuthorization() {
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        assertEquals(AuthorizationActivity::class.java.name, nextScreen())
    }

    @Test
    fun aSignedInStartLoadsTheStripeSettingsAndOpensTheMainScreen() {
        TestApp.signIn(app)
        // The foreground request (an order to rate) has been sent already, so only the routing starts a screen
        app.backgroundRequestSent = true
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        assertEquals(MainActivity::class.java.name, nextScreen())
        // The Stripe settings must have been fetched and stored during the start; a missing or
        // empty value fails the test.
        assertTrue(!PreferencesHolder.prefs!!.getString("pref_stripe_settings_consumer", "").isNullOrEmpty())
    }

    /** The screen the start's version check opens when the backend forces an update: its toolbar, then why and the button. */
    @Test
    fun theForcedUpdateScreenSaysWhyAboveItsButton() {
        // false opens the forced variant rather than the suggested one.
        val intent = Intent(app, ForceUpdateActivity::class.java).putExtra("IS_SUGGESTED_UPDATE", false)
        val screen = Robolectric.buildActivity(ForceUpdateActivity::class.java, intent).setup().get()
        // Waits for layout so that isAtTop measures real positions, not the zeros of an unmeasured
        // view.
        val toolbar = waitFor("the screen drawn") { screen.findViewById<View>(R.id.toolbar_force_update).takeIf { it.isLaidOut } }
        assertTrue(isAtTop(toolbar))
        // Empty texts are dropped, so only the message and the button label are compared.
        assertEquals(listOf("A new version of the app is available. Please update to continue.", "Update"),
            shownTexts(screen.window.decorView).filter { it.isNotEmpty() })
    }

    @Test
    fun aCategoryLinkIsKeptForTheMainScreen() {
        TestApp.signIn(app)
        app.backgroundRequestSent = true
        // The query values storeId=3 and categoryName=Bakery are what the asserts below expect to
        // find stored.
        val link = Uri.parse("https://shop.example/samplepath/category?storeId=3&categoryName=Bakery")
        Robolectric.buildActivity(SplashActivity::class.java, Intent(Intent.ACTION_VIEW, link)).setup()
        assertEquals(MainActivity::class.java.name, nextScreen())
        val prefs = PreferencesHolder.prefs!!
        assertEquals("1040", prefs.getString("pref_deep_link_type", null))
        assertEquals("3", prefs.getString("pref_deep_store_id", null))
        assertEquals("Bakery", prefs.getString("pref_deep_link_category_name", null))
    }

    @Test
    fun aTrackedMarketingLinkIsFollowedToTheStoreItPointsAt() {
        // The e-mail link redirects to the store link
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/a/Xy12") { exchange ->
            exchange.responseHeaders.add("Location", "https://shop.example/samplepath/store?storeId=7")
            // A length of -1 sends no response body, only the 302 status and its Location header.
            exchange.sendResponseHeaders(302, -1)
            exchange.close()
        }
        server.start()
        try {
            // The link points at the local server, so the splash must follow the redirect to reach
            // storeId=7.
            val link = Uri.parse("http://127.0.0.1:${server.address.port}/a/Xy12")
            Robolectric.buildActivity(SplashActivity::class.java, Intent(Intent.ACTION_VIEW, link)).setup()
            // Signed out, so the store waits in the preferences while authorization opens
            assertEquals(AuthorizationActivity::class.java.name, nextScreen())
            assertEquals("1010", PreferencesHolder.prefs!!.getString("pref_deep_link_type", null))
            assertEquals("7", PreferencesHolder.prefs!!.getString("pref_deep_store_id", null))
        } finally {
            // Stopped in finally, so the server closes even when an assertion fails.
            server.stop(0)
        }
    }
}

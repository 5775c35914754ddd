/*
 * Robolectric tests of how an order push and an order-status broadcast reach the user. Each push
 * test creates MyFirebaseMessagingService through Robolectric and calls onMessageReceived
 * directly. The test then checks one of three results: a popup over an open WebViewActivity, a
 * notification posted to NotificationManager, or the activity the open screen starts.
 * TestApp.backgroundRequestSent and GarlatraApplication.isAppVisible are set before the screen
 * opens or the push arrives, because they decide which path the test sees.
 */
package shell

import testsupport.waitFor
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import org.robolectric.RuntimeEnvironment
import com.google.firebase.messaging.RemoteMessage
import eu.garlatra.customer.GarlatraApplication
import eu.garlatra.customer.R
import eu.garlatra.customer.firebase.MyFirebaseMessagingService
import eu.garlatra.customer.views.activities.talbeNo.TalbeNoActivity
import eu.garlatra.customer.views.activities.webview.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import testsupport.AppTestRunner
import testsupport.TestApp

@RunWith(AppTestRunner::class)
@Config(application = TestApp::class)
class PushAndOrderStatusTest {

    /**
     * Read on each access, so it always gives the application Robolectric created for the current
     * test.
     */
    private val app get() = (RuntimeEnvironment.getApplication() as TestApp)

    /**
     * Each pair goes into the Bundle as a string, so push("body" to "x") builds a message whose
     * data holds body = x.
     */
    private fun push(vararg data: Pair<String, String>): RemoteMessage =
        RemoteMessage(Bundle().apply { data.forEach { (key, value) -> putString(key, value) } })

    /**
     * "about:blank" gives the web view a page that needs no network, and setup() carries the
     * activity through create, start and resume.
     */
    private fun openScreen() =
        Robolectric.buildActivity(WebViewActivity::class.java, Intent(app, WebViewActivity::class.java).putExtra("web_link", "about:blank"))
            .setup().get()

    @Test
    fun anOrderPushInTheForegroundIsShownOnTheOpenScreen() {
        // The foreground request has been sent already, so only the message shows
        app.backgroundRequestSent = true
        openScreen()
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        service.onMessageReceived(push("message" to "Your order is on its way", "orderStatus" to "Delivering"))
        // Polls until Robolectric records a dialog, since the popup is not shown synchronously
        // with onMessageReceived.
        val dialog = waitFor("the message popup") { ShadowDialog.getLatestDialog() }
        assertEquals("Your order is on its way", dialog.findViewById<TextView>(R.id.tv_body).text.toString())
        // Its one button says what it does: it closes the popup
        val button = dialog.findViewById<TextView>(R.id.tv_right_btn)
        assertEquals("OK", button.text.toString())
        button.performClick()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun anOrderPushInTheBackgroundBecomesANotification() {
        // With no screen marked visible, the same service call posts a notification instead of a
        // popup.
        GarlatraApplication.isAppVisible = false
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        service.onMessageReceived(push("body" to "Your order was delivered"))
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // single() fails the test if no notification was posted, or more than one.
        val notification = shadowOf(manager).allNotifications.single()
        assertEquals("Your order was delivered", shadowOf(notification).contentText.toString())
    }

    @Test
    fun aFinishedOrderBroadcastOpensTheRatingOfTheDeliveredOrder() {
        app.backgroundRequestSent = true
        val screen = openScreen()
        TestApp.signIn(app, "ben@example.com", "Password2!") // Ben's delivered order is not rated by another test
        // The flag is cleared only once the screen is open, so the broadcast that follows is
        // handled with it false.
        app.backgroundRequestSent = false
        LocalBroadcastManager.getInstance(app).sendBroadcast(Intent("notify").putExtra("order_status", "Finished"))
        val rating = waitFor("the rating screen") { shadowOf(screen).nextStartedActivity }
        // The started intent must name its component; the !! fails the test otherwise.
        assertEquals(TalbeNoActivity::class.java.name, rating.component!!.className)
        assertNotNull(rating.getSerializableExtra("tag_order_for_rate"))
    }
}

/*
 * Exercises the Melrerel push SDK: a Firebase data message turned into an app broadcast and a
 * notification, a web in-app message's deep link, in-app messages that cannot be shown, and
 * copying a device record. Tests that need the SDK first engage it and wait until it is ready.
 * They then idle the main looper so posted work runs before the broadcasts, notifications and
 * started activities are read from Robolectric's shadows.
 */
package com.melrerel

import android.app.Activity
import android.app.Application
import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.webkit.WebView
import com.google.firebase.messaging.RemoteMessage
import com.melrerel.internal.inapp.InAppEventService
import com.melrerel.internal.model.Device
import com.melrerel.internal.push.PushLocalBroadcast
import com.melrerel.internal.ui.FullScreenActivity
import com.melrerel.push.NotificationMode
import com.melrerel.push.PushData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import eu.garlatra.customer.R
import testsupport.AppTestRunner
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class MelrerelPushTest {

    /**
     * Only records the PushData it is handed, so the parsed fields can be asserted.
     */
    class AppReceiver : PushLocalBroadcast() {
        var received: PushData? = null

        override fun onPushReceived(pushData: PushData?) {
            received = pushData
        }
    }

    @Test
    fun aPushReachesTheAppReceiverAndIsShown() {
        val app = RuntimeEnvironment.getApplication()
        engage(app)
        Melrerel.instance().setReceiver(AppReceiver::class.java)

        Melrerel.instance().setRemoteMessage(
            RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("p", "42")
                .addData("push_title", "Garlatra")
                .addData("alert", "Your order is on its way")
                .addData("apx_dpl", "garlatra://orders/7")
                .addData("sendout_id", "5")
                .build()
        )
        // Runs the work the SDK posted to the main thread, so the broadcast and notification exist
        // before they are read.
        shadowOf(Looper.getMainLooper()).idle()

        // The broadcast is explicit, naming the class given to setReceiver. It is handed to a
        // fresh receiver by hand so its parsing can be checked.
        val broadcast = shadowOf(app).broadcastIntents.last { it.action == "com.melrerel.PUSH_RECEIVED" }
        assertEquals(AppReceiver::class.java.name, broadcast.component!!.className)
        val receiver = AppReceiver()
        receiver.onReceive(app, broadcast)
        val push = receiver.received!!
        // The keys map this way: p becomes id 42, push_title the title and alert the text. The
        // apx_dpl key becomes uriType and its value the open URI, and sendout_id lands in
        // extraFields.
        assertEquals(42L, push.id)
        assertEquals("Garlatra", push.title)
        assertEquals("Your order is on its way", push.alert)
        assertEquals("apx_dpl", push.uriType)
        assertEquals("garlatra://orders/7", push.pushOpenUri)
        assertEquals("5", push.extraFields["sendout_id"])

        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
        assertEquals(1, notifications.size)
        assertEquals("Your order is on its way", shadowOf(notifications[0]).contentText.toString())
    }

    @Test
    fun anInAppMessagesDeepLinkReachesTheAppWhole() {
        val app = RuntimeEnvironment.getApplication()
        engage(app)

        // A web in-app message whose button deep-links to a page with two query parameters
        val message = Intent(app, FullScreenActivity::class.java)
            .putExtra(InAppEventService.LANDING_PAGE_HTML, "<html><body>Offer</body></html>")
            .putExtra(InAppEventService.TEMPLATE_ID, 7)
            .putExtra(InAppEventService.EVENT_ID, "9")
        val activity = Robolectric.buildActivity(FullScreenActivity::class.java, message).setup().get()
        val webView = activity.findViewById<WebView>(R.id.melrerel_default_landing_page_webview)
        val link = "garlatra://offers?store=3&item=12"
        // Uri.encode escapes the target's & and =, so the whole link travels as one link parameter
        // and comes back with both of its query parameters.
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, "apxAction://deepLink?link=" + Uri.encode(link))

        val opened = shadowOf(app).nextStartedActivity
        assertEquals("com.melrerel.VIEW_DEEPLINK", opened.action)
        assertEquals(link, opened.data!!.getQueryParameter("link"))
    }

    @Test
    fun anInAppMessageThatCannotBeShownLeavesTheNextResponseFree() {
        engage(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val inApps = InAppEventService(activity, null, null, null, null, null)

        // The first message has a null behaviour and no content, so it cannot be shown; the second
        // carries HTML content.
        inApps.showInApps { """{"event_id":"1","messages":[{"template_id":1,"type":0,"behaviour":null}]}""" }
        inApps.showInApps { """{"event_id":"2","messages":[{"template_id":2,"type":0,"content":"<p>Offer</p>"}]}""" }
        shadowOf(Looper.getMainLooper()).idle()

        // The first recorded start belongs to the second message, so the failed first message did
        // not block the next.
        assertEquals(2, shadowOf(activity).nextStartedActivity.getIntExtra(InAppEventService.TEMPLATE_ID, 0))
    }

    @Test
    fun aCopiedDeviceKeepsItsFcmTokenAndItsOwnKeysAndAttributes() {
        val device = Device.createDevice(RuntimeEnvironment.getApplication())
        device.setFcmToken("fcm-token")
        val copy = device.copy()
        // Changing the copy's keys, attributes and regions must leave the original's empty, so the
        // copy must hold its own collections.
        copy.deviceKeys.add("key")
        copy.dmcAttributes["dmcUserId"] = "7"
        copy.regionsData.regions.add(null)

        assertEquals("fcm-token", copy.fcmToken)
        assertTrue(device.deviceKeys.isEmpty() && device.dmcAttributes.isEmpty() && device.regionsData.regions.isEmpty())
    }

    /** Starts the SDK; it is ready once its stored device state has loaded on the persistence thread. */
    private fun engage(app: Application) {
        Melrerel.engage(app, MelrerelOptions().apply {
            sdkKey = "sdk-key"
            appID = "app-id"
            tenantID = "tenant-id"
            notificationMode = NotificationMode.BACKGROUND_AND_FOREGROUND
        })
        val deadline = System.currentTimeMillis() + 10_000
        // Polls every 20 ms for up to ten seconds; the assert below fails the test if the SDK
        // never gets ready.
        while (!Melrerel.instance().isReady && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
        }
        assertTrue(Melrerel.instance().isReady)
    }
}

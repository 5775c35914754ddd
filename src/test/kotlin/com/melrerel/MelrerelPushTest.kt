package com.melrerel

import android.app.NotificationManager
import android.os.Looper
import com.google.firebase.messaging.RemoteMessage
import com.melrerel.internal.push.PushLocalBroadcast
import com.melrerel.push.NotificationMode
import com.melrerel.push.PushData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import testsupport.AppTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class MelrerelPushTest {

    class AppReceiver : PushLocalBroadcast() {
        var received: PushData? = null

        override fun onPushReceived(pushData: PushData?) {
            received = pushData
        }
    }

    @Test
    fun aPushReachesTheAppReceiverAndIsShown() {
        val app = RuntimeEnvironment.getApplication()
        Melrerel.engage(app, MelrerelOptions().apply {
            sdkKey = "sdk-key"
            appID = "app-id"
            tenantID = "tenant-id"
            notificationMode = NotificationMode.BACKGROUND_AND_FOREGROUND
        })
        Melrerel.instance().setReceiver(AppReceiver::class.java)
        // The SDK is ready once its stored device state has loaded on the persistence thread.
        val deadline = System.currentTimeMillis() + 10_000
        while (!Melrerel.instance().isReady && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
        }
        assertTrue(Melrerel.instance().isReady)

        Melrerel.instance().setRemoteMessage(
            RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("p", "42")
                .addData("push_title", "Garlatra")
                .addData("alert", "Your order is on its way")
                .addData("apx_dpl", "garlatra://orders/7")
                .addData("sendout_id", "5")
                .build()
        )
        shadowOf(Looper.getMainLooper()).idle()

        val broadcast = shadowOf(app).broadcastIntents.last { it.action == "com.melrerel.PUSH_RECEIVED" }
        assertEquals(AppReceiver::class.java.name, broadcast.component!!.className)
        val receiver = AppReceiver()
        receiver.onReceive(app, broadcast)
        val push = receiver.received!!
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
}

/*
 * Sorts each incoming push by its data payload and turns it into SDK calls, background work, a
 * local broadcast or a system notification, and shares each refreshed push token with every
 * service that needs it. A message whose customer_id matches the app's Melrerel id takes the
 * Melrerel path; every other message goes to Iterable first, then to exactly one of the
 * uninstall-tracking exit, Intercom, the voucher worker, the chat notification or handleMessage.
 * handleMessage, like the chat branch, reads the shared visibility flags on GarlatraApplication to
 * choose between an in-app broadcast and a notification, and AppFlavor picks the flavor-specific
 * branding. onNewToken reads stored values from PreferencesHolder to decide which backend calls to
 * make.
 */
package eu.garlatra.customer.firebase

import com.iterable.iterableapi.IterableLogger

import push.PushUtils

import config.AppFlavor

import android.app.KeyguardManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.text.TextUtils

import androidx.core.app.NotificationCompat

import com.melrerel.Melrerel
import com.appsflyer.AppsFlyerLib
import com.google.firebase.messaging.RemoteMessage
import com.iterable.iterableapi.IterableFirebaseMessagingService
import com.twilio.conversations.ConversationsClient

import com.iterable.iterableapi.IterableApi

import eu.garlatra.customer.GarlatraApplication
import eu.garlatra.customer.R
import eu.garlatra.customer.background.VouchersBackgroundWorker
import eu.garlatra.customer.domain.requestBody.SignInRequestBody
import eu.garlatra.customer.views.activities.splash.SplashActivity

import io.intercom.android.sdk.push.IntercomPushClient

import java.util.Random

import javax.inject.Inject

import androidx.work.OneTimeWorkRequest.Builder as WorkBuilder
import androidx.work.WorkRequest

import androidx.work.WorkManager as WorkScheduler

import app.coroutines.CustomerApiClient
import app.coroutines.UserUseCase

import messaging.BaseMessagingService

import prefs.PreferencesHolder

import app.chat.callbacks.ChatManager

import androidx.localbroadcastmanager.content.LocalBroadcastManager

/**
 * Receives FCM messages and routes them to Melrerel, Iterable, Intercom, chat
 * notifications or order notifications, and registers refreshed push tokens.
 */
class MyFirebaseMessagingService : BaseMessagingService() {

    companion object {
        const val zero = 0
    }

    /**
     * Used only in onNewToken to sign in again with the stored device token. It is lateinit, so
     * reading it before injection has filled it throws.
     */
    @Inject
    lateinit var identityUseCase: CustomerApiClient

    /**
     * Used only in onNewToken to send the new token, device model and app version to the backend.
     */
    @Inject
    lateinit var userUseCase: UserUseCase

    /**
     * The !! on twi_body cannot throw because that branch is entered only after a non-null check
     * on the same key. A voucher message returns before the chat check, so a payload with both a
     * Voucher category and twi_body produces no chat notification.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Only messages whose customer_id equals the app's Melrerel id go to the Melrerel path;
        // everything else goes to Iterable, Intercom, chat or order handling.
        if (remoteMessage.data.keys.contains("customer_id") && getString(R.string.melrerel_customer_id) == remoteMessage.data.get(
                "customer_id"
            )
        ) {
            // The base class handles Melrerel-targeted messages first, and only then does the
            // flavor-specific work run.
            super.onMessageReceived(remoteMessage)
            if (AppFlavor.getFlavor() == "Quanomex") {
                if (remoteMessage.data.containsKey("apx_dpl")) {
                    val uri = remoteMessage.data.get("apx_dpl")
                    // Only URIs containing the fixed OneLink host are replayed to AppsFlyer as an
                    // ACTION_VIEW deep link. Other URIs skip this step but still reach the
                    // checkLink test below.
                    if (uri != null && uri.contains("retailer.onelink.example")) {
                        val appsflyerDeeplink: Intent = Intent(Intent.ACTION_VIEW)
                        appsflyerDeeplink.setData(Uri.parse(uri))
                        val afInstance: AppsFlyerLib = AppsFlyerLib.getInstance()
                        afInstance.performOnDeepLinking(appsflyerDeeplink, applicationContext)
                    }
                    // uri can still be null at this point, and checkLink receives it either way.
                    // Whenever checkLink returns false, schedule(1000) runs.
                    if (!PushUtils.checkLink(uri)) {
                        PushUtils.schedule(1000)
                    }
                }
                // Only the Quanomex flavor hands the message to Melrerel; other flavors stop after
                // the base class handling.
                Melrerel.instance().setRemoteMessage(remoteMessage)
            }
        } else {
            //Listening iterable fcm
            IterableFirebaseMessagingService.handleMessageReceived(this, remoteMessage)
            // Uninstall-tracking pushes stop here, after Iterable has already seen them, so they
            // never produce a notification.
            if (remoteMessage.data.containsKey("af-uinstall-tracking")) {
                return
            }
            if (remoteMessage.data.keys.contains("intercom_push_type")) {
                IntercomPushClient().handlePush(application, remoteMessage.data)
            } else {
                // Voucher pushes show nothing; they only enqueue a single run of
                // VouchersBackgroundWorker and then return.
                if (remoteMessage.data.keys.contains("notificationCategory") && remoteMessage.data["notificationCategory"] == "Voucher") {
                    val workRequest: WorkRequest =
                        WorkBuilder(VouchersBackgroundWorker::class.java)
                            .build()

                    WorkScheduler.getInstance(applicationContext).enqueue(
                        workRequest
                    )
                    return
                } else if (remoteMessage.data["twi_body"] != null) {
                    // The notification is skipped only when the chat screen is resumed, the
                    // keyguard reports unlocked and the app is visible. If the KeyguardManager
                    // lookup throws, screenOn stays null and the notification is still posted.
                    if (GarlatraApplication.isChatActivityResumed) {
                        var screenOn: Boolean? = null
                        try {
                            val km = baseContext
                                .getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
                            screenOn = km.isKeyguardLocked
                        } catch (ignored: Exception) {
                        }
                        if (screenOn == false && GarlatraApplication.isAppVisible)
                            return
                    }
                    val message = remoteMessage.data["twi_body"]!!

                    // Judge whether this message is system message or text message.
                    if (message.contains("System:")) {
                        // System message
                    } else {
                        val intent = Intent(this, SplashActivity::class.java)
                        val author = remoteMessage.data["author"]
                        val conversation_sid = remoteMessage.data["conversation_sid"]
                        var msg = message
                        // A blank or whitespace-only body is shown as a fixed photo placeholder.
                        // For example, "   " trims to "", so msg becomes the placeholder text.
                        if (TextUtils.isEmpty(message.trim())) {
                            msg = " \ud83d\udcf7 Photo"
                        }
                        intent.putExtra("message", msg)
                        intent.putExtra("author", author)
                        intent.putExtra("conversation_sid", conversation_sid)
                        intent.action = Intent.ACTION_MAIN
                        intent.flags =
                            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                        val pendingIntent =
                            PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                        val notificationManager =
                            (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                        // The channel is created on every chat message. Re-creating an existing
                        // channel id does not reset the importance a user has changed.
                        val notificationChannel = NotificationChannel(
                            "messageFrom",
                            "Messages",
                            NotificationManager.IMPORTANCE_HIGH
                        )
                        notificationManager.createNotificationChannel(notificationChannel)

                        val notificationBuilder = NotificationCompat.Builder(
                            applicationContext,
                            notificationChannel.id
                        )

                        val soundUri = RingtoneManager
                            .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                        notificationBuilder.setSmallIcon(R.drawable.ic_message)
                        notificationBuilder.setContentTitle("Message from $author")
                        notificationBuilder.setContentText(msg)

                        notificationBuilder.setLargeIcon(
                            BitmapFactory.decodeResource(
                                application.resources,
                                R.drawable.userdemoimage
                            )
                        )
                        notificationBuilder.setSound(soundUri)
                        notificationBuilder.setContentIntent(pendingIntent)
                        val bigTextStyle = NotificationCompat.BigTextStyle()
                        bigTextStyle.bigText(msg)
                        notificationBuilder.setStyle(bigTextStyle)
                        notificationBuilder.setAutoCancel(true)
                        notificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX)
                        // The fixed id means each new chat notification replaces the previous one
                        // instead of stacking.
                        notificationManager.notify(6578, notificationBuilder.build())
                    }
                }else{
                    handleMessage(remoteMessage)
                }
            }
        }
    }

    /**
     * Takes the text from the "message" key, falling back to "body". For example, {"body":"Hi"}
     * gives "Hi", and a payload with neither key gives "" and returns without any output.
     */
    private fun handleMessage(remoteMessage: RemoteMessage) {
        var data = remoteMessage.data
        var message: String? = ""
        if (remoteMessage.data.containsKey("message"))
            message = remoteMessage.data["message"]
        else if (remoteMessage.data["body"] != null)
            message = remoteMessage.data["body"]
        // This intent carries no extras, so tapping a notification from this path only opens
        // SplashActivity.
        val intent = Intent(this, SplashActivity::class.java)

        if (remoteMessage.data["uri"] != null) {
            val link = remoteMessage.data["uri"]!!
            // Messages whose uri contains the fixed shop path are dropped before any broadcast or
            // notification.
            if (link.contains("https://shop.example/samplepath"))
                return
        }

        if (message.isNullOrEmpty())
            return
        // While the app is visible, the text goes out as a local "notify" broadcast instead of a
        // system notification. For example, orderStatus "Finished" sends only order_status, while
        // "Preparing" sends order_status and message.
        if (GarlatraApplication.isAppVisible) {
            val intent = Intent("notify")
            if (remoteMessage.data.containsKey("orderStatus")) {
                intent.putExtra("order_status", remoteMessage.data["orderStatus"])
                if (remoteMessage.data["orderStatus"] != "Finished") {
                    intent.putExtra("message", message)
                }
            } else
                intent.putExtra("message", message)
            val broadcaster = LocalBroadcastManager.getInstance(this)
            broadcaster.sendBroadcast(intent)
        } else {
            val pendingIntent =
                PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE)
            val notificationManager =
                (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
            val notificationChannel =
                NotificationChannel("ID", "Name", NotificationManager.IMPORTANCE_HIGH)
            notificationManager.createNotificationChannel(notificationChannel)
            val notificationBuilder = NotificationCompat.Builder(
                applicationContext,
                notificationChannel.id
            )
            val soundUri = RingtoneManager
                .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            // These defaults stay in place for every flavor not matched below.
            var color: Int = Color.parseColor("#F9423A")
            var smallIcon: Int = android.R.drawable.ic_popup_reminder
            var title: String = ""

            // Flavors not listed keep the default red color, reminder icon and empty title; Quanomex
            // changes only the icon and color, so its title also stays empty.
            when (AppFlavor.getFlavor()) {
                "Garlatra" -> {
                    title = "ShopApp"
                }

                "Woodies" -> {
                    title = "HomeStore Powered by ShopApp"
                }
                "Quanomex" -> {
                    smallIcon = R.drawable.ic_quanomex
                    color = Color.WHITE
                }

                else -> {
                }
            }
            notificationBuilder.setSmallIcon(smallIcon)
            notificationBuilder.setContentTitle(title)
            notificationBuilder.setContentText(message)
            notificationBuilder.setColor(color)
            val bigTextStyle = NotificationCompat.BigTextStyle()
            bigTextStyle.bigText(message)
            notificationBuilder.setStyle(bigTextStyle)
            notificationBuilder.setAutoCancel(true)
            notificationBuilder.setSound(soundUri)


            notificationBuilder.setContentIntent(pendingIntent)
            // A random id keeps earlier order notifications from being replaced, unlike the fixed
            // chat id.
            val noti = Random().nextInt()
            notificationManager.notify(noti, notificationBuilder.build())
        }

    }

    override fun onDeletedMessages() {
        super.onDeletedMessages()
    }


    override fun onNewToken(newToken: String) {
        super.onNewToken(newToken)
        // The sign-in sends the previously stored "device_token", not newToken, and it is skipped
        // when nothing is stored. Its callback is empty, so the result is ignored.
        val refreshToken = PreferencesHolder.prefs?.getString(
            "device_token",
            null
        )
        refreshToken?.let {
            identityUseCase.signIn(
                SignInRequestBody(
                    DeviceToken = refreshToken
                )
            ) { }
        }

        // The log reads the token back from IterableFirebaseMessagingService rather than printing
        // newToken.
        IterableLogger.d(
            "itblFCMMessagingService",
            "New Firebase Token generated: " + IterableFirebaseMessagingService.getFirebaseToken()
        )
        IterableApi.registerForPush()
        val stringLiveData =
            PreferencesHolder.prefs?.getString(
                "pref_access_token_consumer", null
            )
        // A stored consumer access token is the only gate for sending newToken, the device model
        // and the installed versionName to the backend.
        if (stringLiveData != null) {
            userUseCase.updateDeviceToken(
                newToken, Build.MODEL, packageManager.getPackageInfo(
                    packageName, 0
                ).versionName
            ) { }
        }
        AppsFlyerLib.getInstance().updateServerUninstallToken(applicationContext, newToken)
        // If no chat client exists yet, the safe call skips token registration for chat pushes.
        ChatManager.conversationsClient?.registerFCMToken(ConversationsClient.FCMToken(newToken)) { }
        // This matches onMessageReceived: only the Quanomex flavor passes tokens and messages to
        // Melrerel.
        if (AppFlavor.getFlavor() == "Quanomex") {
            Melrerel.instance().setToken(newToken)
        }
    }
}

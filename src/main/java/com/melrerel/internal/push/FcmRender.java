/*
 * Handles FCM callbacks for the SDK. A received message is parsed into PushData and counted on the
 * app badge. A default, music or rich creator from the push manager builds the notification, and
 * then open and dismiss intents are attached before it is posted. A new token is passed to the
 * service adapter, and the current token can be fetched from Firebase asynchronously.
 */
package com.melrerel.internal.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.melrerel.internal.badge.ShortcutBadger;
import com.melrerel.internal.logger.Logger;
import com.melrerel.internal.logger.LoggerFactory;
import com.melrerel.internal.service.MelrerelServiceAdapter;
import com.melrerel.internal.ui.TransparentActivity;
import com.melrerel.internal.util.ResultCallback;
import com.melrerel.internal.util.SharedPreferenceUtil;
import com.melrerel.push.NotificationCreator;
import com.melrerel.push.NotificationMode;
import com.melrerel.push.PushData;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;

/**
 * Turns an FCM message into a push: the app's receiver is told, and unless the push is silent, or
 * the app is in the foreground with notifications set for the background only, a notification is
 * shown. Tapping it opens the push through TransparentActivity.
 */
public class FcmRender {

    private final Logger devLog = LoggerFactory.getDevLogger();
    private final Context context;

    public FcmRender(Context context) {
        this.context = context;
    }

    public void onMessageReceived(MelrerelServiceAdapter serviceAdapter, RemoteMessage remoteMessage) {
        PushData pushData = new PushDataFactory().createFCM(remoteMessage);
        devLog.d("Push received", pushData);
        PushBroadcastSender sender = new PushBroadcastSender(context);
        // Silent when silentType is set, or when contentAvailable is true and the alert is empty.
        // A silent push gets only the silent broadcast: no badge change and no notification.
        if (pushData.silentType != null || (Boolean.TRUE.equals(pushData.contentAvailable) && TextUtils.isEmpty(pushData.alert))) {
            sender.sendSilentPush(pushData);
            return;
        }
        // The push's own badge number wins; otherwise every shown push adds one.
        int badgeCount = pushData.badgeNumber != null && pushData.badgeNumber >= 0 ? pushData.badgeNumber
                : SharedPreferenceUtil.getInstance().getBadgeCount() + 1;
        // Saved so that the next push without its own number counts from here. For example, a
        // stored 3 and a push without badgeNumber give 4, while a push with badgeNumber 0 resets
        // the count to 0.
        SharedPreferenceUtil.getInstance().setBadgeCount(badgeCount);
        ShortcutBadger.applyCount(context, badgeCount);
        // Sent before the mode check, so the receiver hears of the push even when no notification
        // is shown.
        sender.sendPushReceived(pushData);

        NotificationMode notificationMode = serviceAdapter.getConfig().notificationMode;
        // Only BACKGROUND_ONLY together with the foreground state suppresses the notification; in
        // any other mode it is always shown.
        if (notificationMode == NotificationMode.BACKGROUND_ONLY && serviceAdapter.isForeground()) {
            devLog.d("App in foreground, no notification");
            return;
        }
        showNotification(serviceAdapter.getPushManager(), pushData);
    }

    private void showNotification(final PushManager pushManager, final PushData pushData) {
        final NotificationCreator defaultCreator = pushManager.getNotificationCreator();
        // An empty type builds the notification at once with the default creator. The notification
        // id is the push id cast to int, so a later push with the same id replaces it.
        if (TextUtils.isEmpty(pushData.type)) {
            postNotification(defaultCreator.createNotification(pushData), pushData, (int) pushData.id);
        } else if (RichType.MUSIC.getValue().equals(pushData.type)) {
            // The player notification keeps the id its updates replace.
            postNotification(pushManager.getNotificationCreator(pushData).createNotification(pushData), pushData, 1100);
        } else {
            // Any other non-empty type, including an unknown one, builds the notification
            // asynchronously and posts it from the callback.
            NotificationCreator richCreator = pushManager.getNotificationCreator(pushData);
            richCreator.createAssignNotification(pushData, new NotificationCallback() {
                @Override
                public void onNotificationCreated(Notification notification) {
                    // Media that fails to load still gives the plain notification.
                    postNotification(notification != null ? notification : defaultCreator.createNotification(pushData), pushData, (int) pushData.id);
                }
            });
        }
    }

    private void postNotification(Notification notification, PushData pushData, int notificationId) {
        // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with the same
        // request code. Using the notification id as the request code means a reposted id carries
        // the newest push.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        Intent openIntent = new Intent(context, TransparentActivity.class);
        openIntent.setPackage(context.getPackageName());
        openIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        openIntent.putExtra("push_message_data", pushData);
        // Intents the creator already set are kept; only missing ones are filled in.
        if (notification.contentIntent == null) {
            notification.contentIntent = PendingIntent.getActivity(context, notificationId, openIntent, flags);
        }
        if (notification.deleteIntent == null) {
            // Sent as an explicit broadcast to the app's receiver with ACTION_PUSH_DISMISSED when
            // the user swipes the notification away.
            Intent dismissIntent = new PushBroadcastSender(context).getReceiverIntent(PushBroadcastSender.ACTION_PUSH_DISMISSED, pushData);
            notification.deleteIntent = PendingIntent.getBroadcast(context, notificationId, dismissIntent, flags);
        }
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // getSystemService can return null, and in that case nothing is posted.
        if (notificationManager != null) {
            notificationManager.notify(notificationId, notification);
        }
    }

    public void onNewToken(MelrerelServiceAdapter serviceAdapter, String token) {
        serviceAdapter.refreshPushTokenFCM(token);
    }

    /**
     * The callback runs only on success; a failure is just logged, so the caller gets no answer in
     * that case.
     */
    public void getFcmToken(final ResultCallback<String> callback) {
        FirebaseMessaging.getInstance().getToken()
                .addOnSuccessListener(token -> callback.onResult(token))
                .addOnFailureListener(e -> devLog.e(e, "Fetching the FCM token failed"));
    }
}

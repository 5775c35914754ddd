/*
 * Builds and updates a media-style notification whose rewind, play/pause and forward buttons send
 * broadcasts to AudioPlayerListener. createNotification returns a notification in the stopped
 * state and does not post it. updateNotification rebuilds the notification for one player action
 * and posts it under a fixed id. The play state lives in a static flag shared by all instances.
 * Each build stores the push data first, because the pending intents read it.
 */
package com.melrerel.internal.push.notification;

import androidx.media.app.NotificationCompat.MediaStyle;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.melrerel.internal.push.NotificationCallback;
import com.melrerel.internal.push.PushBroadcastSender;
import com.melrerel.internal.push.notification.audioPlayer.AudioPlayerListener;
import com.melrerel.internal.util.Constants;
import com.melrerel.push.PushData;
import eu.garlatra.customer.R;

public class MusicPlayerNotificationCreatorCompat extends BaseNotificationCreator {

    private String TAG = "MusicPlayerNotificationCreatorCompat";

    private PendingIntent pendingIntentPlay;
    private PendingIntent pendingIntentPause;
    private PendingIntent pendingIntentFastRewind;
    private PendingIntent pendingIntentFastForward;
    private NotificationCompat.Builder notificationBuilder;
    private PushData pushData;
    /**
     * Shared by all instances; true while the middle button is PAUSE. createNotification resets
     * it, and PLAY and PAUSE updates change it.
     */
    private static boolean isPlayed;

    public MusicPlayerNotificationCreatorCompat(Context context) {
        super(context);
    }

    /**
     * Reads the pushData field, so that field must be set before this call. The action travels in
     * an extra, and extras do not make PendingIntents distinct, so each action needs its own
     * request code. With one shared code, FLAG_UPDATE_CURRENT would merge all four into a single
     * intent carrying the last extras.
     */
    private PendingIntent createPendingIntent(Context context, String action, int requestCode) {
        Intent playIntent = new Intent(context, AudioPlayerListener.class);
        playIntent.putExtra("com.melrerel.internal.push.notification.AudioPlayer.PLAYER_ACTION", action);
        playIntent.setData(Uri.parse(pushData.iosApxMedia));
        playIntent.putExtra("com.melrerel.internal.push.notification.AudioPlayer.PUSH_DATA", pushData);

        // API levels above R require an explicit mutability flag, so FLAG_IMMUTABLE is added only
        // there.
        int pendingIntentFlag = Build.VERSION.SDK_INT <= Build.VERSION_CODES.R ?
                PendingIntent.FLAG_UPDATE_CURRENT :
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;

        return PendingIntent.getBroadcast(context, requestCode, playIntent, pendingIntentFlag);

    }

    @Override
    public void createAssignNotification(PushData data, NotificationCallback finishedCallback) {

    }

    @Override
    public Notification createNotification(PushData data) {
        // Stored before initNotification, whose intents take their media URI and extras from this
        // field.
        this.pushData = data;

        initNotification(context);

        // A new notification always starts with the PLAY button, so the shared flag is reset to
        // match.
        isPlayed = false;

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, Constants.getChennal(context, data.sound));
        builder.setSmallIcon(helper.getAppIcon());
        builder.setLargeIcon(helper.getLargeIcon());
        builder.setContentTitle(helper.getTitle(data));
        builder.setContentText(data.alert);
        builder.setAutoCancel(false);
        builder.setOnlyAlertOnce(true);
        MediaStyle mediaStyle = new MediaStyle();
        // Indices 0, 1 and 2 are the three actions added below in that order, so all three stay
        // visible when the notification is collapsed.
        int[] compactView = new int[]{0, 1, 2};
        mediaStyle.setShowActionsInCompactView(compactView);

        builder.setStyle(mediaStyle);

        builder.addAction(R.drawable.ic_fast_rewind_white_24dp,
                "REWIND", pendingIntentFastRewind);
        builder.addAction(R.drawable.ic_play_arrow_white_24dp,
                "PLAY", pendingIntentPlay);
        builder.addAction(R.drawable.ic_fast_forward_white_24dp,
                "FORWARD", pendingIntentFastForward);

        Uri requestSound = helper.getSoundResourceUri(data.sound);
        builder.setSound(requestSound);

        this.notificationBuilder = builder;

        return builder.build();
    }

    private void initNotification(Context context) {
        pendingIntentPlay = createPendingIntent(context,
                "com.melrerel.internal.push.notification.AudioPlayer.PLAY", 100);
        pendingIntentPause = createPendingIntent(context,
                "com.melrerel.internal.push.notification.AudioPlayer.PAUSE", 101);
        pendingIntentFastRewind = createPendingIntent(context,
                "com.melrerel.internal.push.notification.AudioPlayer.FAST_REWIND", 102);
        pendingIntentFastForward = createPendingIntent(context,
                "com.melrerel.internal.push.notification.AudioPlayer.FAST_FORWARD", 103);
    }


    /**
     * Rebuilds from scratch, with rewind first and forward last, and picks the middle button from
     * the action and the shared flag. Example: after PLAY the middle button is PAUSE, the
     * notification is ongoing and isPlayed becomes true. A later FAST_FORWARD keeps PAUSE because
     * isPlayed is still true. PAUSE then shows PLAY and clears ongoing.
     */
    private Notification editNotification(String action, PushData data) {
        this.pushData = data;
        initNotification(context);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, Constants.getChennal(context, data.sound));
        builder.setSmallIcon(helper.getAppIcon());
        builder.setLargeIcon(helper.getLargeIcon());
        builder.setContentTitle(helper.getTitle(data));
        builder.setContentText(data.alert);
        builder.setAutoCancel(false);
        builder.setOnlyAlertOnce(true);
        MediaStyle mediaStyle = new MediaStyle();
        int[] compactView = new int[]{0, 1, 2};
        mediaStyle.setShowActionsInCompactView(compactView);

        builder.setStyle(mediaStyle);

        Uri requestSound = helper.getSoundResourceUri(data.sound);
        builder.setSound(requestSound);

        builder.addAction(R.drawable.ic_fast_rewind_white_24dp,
                "REWIND", pendingIntentFastRewind);

        notificationBuilder = builder;

        // Seeking leaves the play state unchanged, so the middle button follows isPlayed and the
        // flag is not touched.
        if (action.equals("com.melrerel.internal.push.notification.AudioPlayer.FAST_REWIND") ||
                action.equals("com.melrerel.internal.push.notification.AudioPlayer.FAST_FORWARD")) {

            if (isPlayed) {

                notificationBuilder.addAction(R.drawable.ic_pause_white_24dp,
                        "PAUSE", pendingIntentPause);

                notificationBuilder.setOngoing(true);

            } else {
                notificationBuilder.addAction(R.drawable.ic_play_arrow_white_24dp,
                        "PLAY", pendingIntentPlay);
            }
        } else if (action.equals("com.melrerel.internal.push.notification.AudioPlayer.PAUSE")) {

            notificationBuilder.addAction(R.drawable.ic_play_arrow_white_24dp,
                    "PLAY", pendingIntentPlay);

            notificationBuilder.setOngoing(false);
            isPlayed = false;

        } else if (action.equals("com.melrerel.internal.push.notification.AudioPlayer.PLAY")) {

            notificationBuilder.addAction(R.drawable.ic_pause_white_24dp,
                    "PAUSE", pendingIntentPause);

            notificationBuilder.setOngoing(true);
            isPlayed = true;
        }

        notificationBuilder.addAction(R.drawable.ic_fast_forward_white_24dp,
                "FORWARD", pendingIntentFastForward);

        // builder and notificationBuilder are the same object, so actions added through either one
        // are in the result.
        return builder.build();
    }

    private void scheduleNotification(Notification notification, Context context) {
        // With a fixed id, each update replaces the previously posted player notification instead
        // of adding another.
        int notificationId = 1100;
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(notificationId, notification);
    }

    /**
     * Entry point for player actions. It builds through editNotification, which also updates
     * isPlayed, then posts with the given context rather than the stored one.
     */
    public void updateNotification(String action, PushData data, Context context) {
        Notification notification = editNotification(action, data);
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        PendingIntent pendingIntent = getPushDismissedIntent(data);
        // Fires when the user dismisses the notification; it stays null when PushBroadcastSender
        // returns no intent.
        notification.deleteIntent = pendingIntent;
        scheduleNotification(notification, context);
    }

    private PendingIntent getPushDismissedIntent(PushData msg) {
        PushBroadcastSender factory = new PushBroadcastSender(context);
        Intent broadcastIntent = factory.getDismissedBroadcastIntent(msg);
        if (broadcastIntent != null) {
            // The message id, cast to int, is the request code. Without FLAG_UPDATE_CURRENT, an
            // existing matching PendingIntent keeps its old extras.
            return PendingIntent.getBroadcast(context, (int) msg.id, broadcastIntent, PendingIntent.FLAG_IMMUTABLE);
        }

        return null;
    }

}

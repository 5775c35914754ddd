package com.melrerel.internal.push;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.melrerel.Melrerel;
import com.melrerel.internal.api.model.ClickActionType;
import com.melrerel.internal.api.model.PushEvent;
import com.melrerel.internal.api.model.PushEventType;
import com.melrerel.internal.badge.ShortcutBadger;
import com.melrerel.internal.push.notification.audioPlayer.AudioPlayerListener;
import com.melrerel.internal.util.SharedPreferenceUtil;
import com.melrerel.push.PushData;

import java.util.Map;

/**
 * Dispatches Melrerel push actions to the overridable callbacks and reports statistics; subclasses
 * override the empty on* hooks.
 */
public class PushLocalBroadcast extends BroadcastReceiver {

    public Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Engage runs first so Melrerel.instance() is available for triggerStatistic later in this
        // call.
        Melrerel.engage((Application) context.getApplicationContext());
        final String action = intent.getAction();
        final PushData pushData = intent.getParcelableExtra("com.melrerel.push.PUSH_DATA");
        // Stored so pushDismissedIntent can send its broadcast from this receiver's context.
        this.context = context;

        if (TextUtils.equals("com.melrerel.PUSH_RECEIVED", action)) {
            onPushReceived(pushData);
        } else if (TextUtils.equals("com.melrerel.PUSH_SILENT", action)) {
            onSilentPush(pushData);
        } else if (TextUtils.equals("com.melrerel.PUSH_OPENED", action)) {
            // Opening or dismissing a notification decrements the stored badge count before
            // callbacks run.
            countDown(context);
            onPushOpened(pushData);
        } else if (TextUtils.equals("com.melrerel.PUSH_DISMISSED", action)) {
            countDown(context);
            pushDismissedIntent(pushData);
            triggerStatistic(PushEventType.DISMISS, pushData, null);
            onPushDismissed(pushData);
            if (pushData != null) {
                String type = pushData.type;
                if (type != null && type.equals(RichType.MUSIC.getValue())) {
                    dismissAudioNotification(context);
                }
            }
        } else if (TextUtils.equals("com.melrerel.BUTTON_CLICKED", action)) {
            String buttonId = intent.getStringExtra("button_click");
            // Throws NullPointerException if the intent carries no extras at all.
            final ClickActionType clickActionType = (ClickActionType) intent.getExtras().get("com.melrerel.push.ACTION_TYPE");
            int buttonPosition = intent.getIntExtra("button_position", -1);

            if (buttonId != null) {
                onButtonClick(pushData, buttonId, buttonPosition);
            }

            if (clickActionType != null) {
                // event types are indexed by button position, offset by one
                PushEventType[] eventTypes = PushEventType.values();
                // Position -1 (the default when missing) maps to index 0; positions beyond the
                // enum length are ignored.
                int eventIndex = buttonPosition + 1;
                if (eventIndex >= 0 && eventIndex < eventTypes.length) {
                    triggerStatistic(eventTypes[eventIndex], pushData, clickActionType);
                }
            }
        }
    }


    /**
     * The difference between onPushReceived and onPushOpened is that the former is called when a new message has arrived at the device,
     * and the other one is called when a push has been opened.
     *
     * @param pushData - the message that has been opened.
     */
    public void onPushOpened(PushData pushData) {

    }

    /**
     * The difference between onPushReceived and onPushOpened is that the former is called when a new message has arrived at the device,
     * and the other one is called when a push has been opened.
     *
     * @param pushData - the message that has been received.
     */
    public void onPushReceived(PushData pushData) {

    }

    /**
     * Implement this method in your receiver so you are notified when a push has been dismissed.
     *
     * @param pushData - the message that has been dismissed.
     */
    public void onPushDismissed(PushData pushData) {

    }

    /**
     * Implement this method in your receiver so you are notified when a silent push has been received.
     *
     * @param pushData - the message that was received as silent.
     */
    public void onSilentPush(PushData pushData) {

    }

    /**
     * Implement this method in your receiver so you are notified when a user clicked a button on the notification.
     *
     * @param pushData - the message whose button was clicked.
     */
    public void onButtonClick(PushData pushData, String buttonId, int buttonPosition) {
    }


    /**
     * Missing keys give 0; a non-numeric value throws, which triggerStatistic swallows so no event
     * is reported.
     */
    private long getAppropriateId(PushData pushData, String key) {
        long extra = 0;
        Map<String, String> extras = pushData.extraFields;
        String tmp = extras.get(key);
        if (tmp != null) {
            extra = Long.parseLong(tmp);
        }
        return extra;
    }

    /**
     * No lower bound: a count of 0 becomes -1 and is both stored and applied to the launcher
     * badge.
     */
    private void countDown(Context context) {
        int numberOfUnreadMessages = SharedPreferenceUtil.getInstance().getBadgeCount();
        int countDown = numberOfUnreadMessages - 1;

        SharedPreferenceUtil.getInstance().setBadgeCount(countDown);
        ShortcutBadger.applyCount(context, countDown);
    }


    private void pushDismissedIntent(PushData pushData) {
        PushBroadcastSender pushBroadcastSender = new PushBroadcastSender(context);
        Intent pushDismissedIntent = pushBroadcastSender.getDismissedBroadcastIntent(pushData);
        if (pushDismissedIntent != null) {
            context.sendBroadcast(pushDismissedIntent);
        }
    }


    /**
     * Any failure, including a null pushData, is swallowed so a broken event never interrupts the
     * broadcast handling.
     */
    private void triggerStatistic(PushEventType eventType, PushData pushData, ClickActionType clickActionType) {
        try {
            long sendOutId = getAppropriateId(pushData, "sendout_id");
            long customerId = getAppropriateId(pushData, "customer_id");
            long userId = getAppropriateId(pushData, "user_id");
            long messageId = pushData.id;

            // Events are dropped rather than queued when the SDK is not ready.
            if (Melrerel.instance().isReady()) {
                Melrerel.instance().reportPushEvent(
                        new PushEvent(eventType, customerId, messageId, sendOutId, userId, clickActionType)
                );
            }
        } catch (Exception ignored) {
        }

    }

    private void dismissAudioNotification(Context context) {
        Intent closeAudioNotificationIntent = new Intent(context, AudioPlayerListener.class);
        closeAudioNotificationIntent.setAction("com.melrerel.internal.push.notification.AudioPlayer.MUSIC_PLAYER");
        closeAudioNotificationIntent.putExtra("com.melrerel.internal.push.notification.AudioPlayer.PLAYER_ACTION",
                "com.melrerel.internal.push.notification.AudioPlayer.DISMISS_NOTIFICATION");
        context.sendBroadcast(closeAudioNotificationIntent);
    }
}

package com.melrerel.internal.push;

import android.content.Context;
import android.content.Intent;

import com.melrerel.Melrerel;
import com.melrerel.internal.api.model.ClickActionType;
import com.melrerel.push.PushData;

/**
 * Hands push events to the app's push receiver (the class set with Melrerel.setReceiver) as
 * explicit broadcasts carrying the push.
 */
public class PushBroadcastSender {

    public static final String EXTRA_PUSH_DATA = "com.melrerel.push.PUSH_DATA";
    public static final String ACTION_PUSH_RECEIVED = "com.melrerel.PUSH_RECEIVED";
    public static final String ACTION_PUSH_SILENT = "com.melrerel.PUSH_SILENT";
    public static final String ACTION_PUSH_OPENED = "com.melrerel.PUSH_OPENED";
    public static final String ACTION_PUSH_DISMISSED = "com.melrerel.PUSH_DISMISSED";
    public static final String ACTION_BUTTON_CLICKED = "com.melrerel.BUTTON_CLICKED";

    private final Context context;

    public PushBroadcastSender(Context context) {
        this.context = context;
    }

    /**
     * An explicit broadcast to the app's receiver.
     */
    public Intent getReceiverIntent(String action, PushData pushData) {
        Intent intent = new Intent(context, Melrerel.instance().getReceiver());
        intent.setAction(action);
        intent.putExtra(EXTRA_PUSH_DATA, pushData);
        return intent;
    }

    /**
     * Tells the app that a push was dismissed. It is addressed to the app's package, not to the
     * receiver class, so the receiver, which takes explicit broadcasts only, does not get it back.
     */
    public Intent getDismissedBroadcastIntent(PushData pushData) {
        Intent intent = new Intent(ACTION_PUSH_DISMISSED);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_PUSH_DATA, pushData);
        return intent;
    }

    public void sendPushReceived(PushData pushData) {
        context.sendBroadcast(getReceiverIntent(ACTION_PUSH_RECEIVED, pushData));
    }

    public void sendSilentPush(PushData pushData) {
        context.sendBroadcast(getReceiverIntent(ACTION_PUSH_SILENT, pushData));
    }

    public void sendPushOpened(PushData pushData) {
        context.sendBroadcast(getReceiverIntent(ACTION_PUSH_OPENED, pushData));
    }

    public void sendButtonClicked(PushData pushData, String buttonId, int buttonPosition, ClickActionType clickActionType) {
        Intent intent = getReceiverIntent(ACTION_BUTTON_CLICKED, pushData);
        intent.putExtra("button_click", buttonId);
        intent.putExtra("button_position", buttonPosition);
        intent.putExtra("com.melrerel.push.ACTION_TYPE", clickActionType);
        context.sendBroadcast(intent);
    }
}

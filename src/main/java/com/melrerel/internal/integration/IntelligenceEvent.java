package com.melrerel.internal.integration;

import android.content.Context;
import android.content.Intent;

/**
 * Hands an analytics event to the companion analytics SDK, which listens for this broadcast inside
 * the app.
 */
public class IntelligenceEvent {

    public static final String ACTION = "com.melrerel.intelligence.EVENT";

    public static void sendEvent(Context context, String action, String value) {
        Intent intent = new Intent(ACTION);
        intent.setPackage(context.getPackageName());
        intent.putExtra("action", action);
        intent.putExtra("value", value);
        context.sendBroadcast(intent);
    }
}

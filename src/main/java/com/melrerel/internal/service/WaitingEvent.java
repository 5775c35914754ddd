package com.melrerel.internal.service;

import android.content.Context;

/**
 * A call made before the SDK was ready, kept to be replayed once it is.
 */
class WaitingEvent {

    private final Context context;
    private final String action;
    private final String event;

    WaitingEvent(Context context, String action, String event) {
        this.context = context;
        this.action = action;
        this.event = event;
    }

    Context getContext() {
        return context;
    }

    String getAction() {
        return action;
    }

    String getEvent() {
        return event;
    }
}

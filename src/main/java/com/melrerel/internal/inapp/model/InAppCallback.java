package com.melrerel.internal.inapp.model;

/**
 * Receives the custom events an in-app message sends to the app.
 */
public class InAppCallback {

    public interface onInAppEventReceived {
        void onInAppEvent(String name, String value);
    }
}

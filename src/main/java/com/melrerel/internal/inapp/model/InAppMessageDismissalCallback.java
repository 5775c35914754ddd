package com.melrerel.internal.inapp.model;

/**
 * Holds the listener told when an in-app message is dismissed; the last one added replaces any
 * earlier one.
 */
public class InAppMessageDismissalCallback {

    private static onInAppMessageDismissalCallback inAppMessageDismissalListener;

    public void addOnInAppMessageDismissalCallback(onInAppMessageDismissalCallback listener) {
        inAppMessageDismissalListener = listener;
    }

    public static onInAppMessageDismissalCallback getInAppMessageDismissalListener() {
        return inAppMessageDismissalListener;
    }

    public interface onInAppMessageDismissalCallback {
        /**
         * @param wholeSessionDismissed true when the user acted on the message, so the messages
         *                              still queued are dropped
         */
        void onInAppMessageDismissalCallback(int templateId, String eventId, boolean wholeSessionDismissed);
    }
}

package com.melrerel.internal.inapp.model;

import java.util.List;

/**
 * Holds the listener of the next inbox fetch; it is released once that fetch is answered.
 */
public class InAppInboxCallback {

    private static InAppInboxListener inAppInboxListener;

    public static InAppInboxListener getInAppInboxListener() {
        return inAppInboxListener;
    }

    public static void release() {
        inAppInboxListener = null;
    }

    public interface InAppInboxListener {
        void onInAppInboxMessages(List<APXInboxMessage> messages);

        void onInAppInboxMessage(APXInboxMessage message);
    }
}

package com.melrerel.internal.inapp;

import com.melrerel.internal.inapp.model.InAppMessage;
import com.melrerel.internal.inapp.nativemodel.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * InAppTracker - Singleton that tracks both Web and Native in-app messages
 *
 * This class stores two separate lists:
 * - Web messages (InAppMessage)
 * - Native messages (Message)
 */
public class InAppTracker {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile InAppTracker instance;
    /**
     * The lists are plain ArrayLists that getters return directly, so callers share and can change
     * the stored state, and nothing here synchronizes access.
     */
    private final List<InAppMessage> webMessages = new ArrayList<InAppMessage>();
    private final List<Message> nativeMessages = new ArrayList<Message>();

    // Private constructor to prevent instantiation
    private InAppTracker() {
    }

    // Static method to get the instance (Thread-safe)
    public static InAppTracker getInstance() {
        if (instance == null) {
            synchronized (InAppTracker.class) {
                if (instance == null) {
                    instance = new InAppTracker();
                }
            }
        }
        return instance;
    }

    public List<Message> getNativeMessages() {
        return nativeMessages;
    }

    public List<InAppMessage> getWebMessages() {
        return webMessages;
    }

    /**
     * Replace the web (HTML-based) in-app messages list
     * @param webMessageList List of InAppMessage objects
     */
    public void setWebMessages(List<InAppMessage> webMessageList) {
        // The list is cleared first, so passing null or an empty list empties it.
        this.webMessages.clear();
        if (webMessageList != null && !webMessageList.isEmpty()) {
            this.webMessages.addAll(webMessageList);
        }
    }

    /**
     * Replace the native in-app messages list
     * @param nativeMessageList List of Message objects
     */
    public void setNativeMessages(List<Message> nativeMessageList) {
        this.nativeMessages.clear();
        if (nativeMessageList != null && !nativeMessageList.isEmpty()) {
            this.nativeMessages.addAll(nativeMessageList);
        }
    }

}

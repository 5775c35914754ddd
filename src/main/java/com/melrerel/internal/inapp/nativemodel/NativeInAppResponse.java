/*
 * Holds the server's parsed answer: an event id and three separate lists of messages. Native
 * messages use the Message model, and the other two lists use InAppMessage.
 */
package com.melrerel.internal.inapp.nativemodel;

import com.melrerel.internal.inapp.model.InAppMessage;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The server's answer to an in-app trigger: the event id and the messages to show.
 */
public class NativeInAppResponse {
    @SerializedName("event_id")
    private String eventId;
    /**
     * None of the lists has an initializer, so a key missing from the JSON makes its getter return
     * null rather than an empty list.
     */
    @SerializedName("messages")
    private List<InAppMessage> messages;
    @SerializedName("native_messages")
    private List<Message> nativeMessages;
    @SerializedName("web_messages")
    private List<InAppMessage> webMessages;

    public String getEventId() {
        return eventId;
    }

    public List<InAppMessage> getMessages() {
        return messages;
    }

    public List<Message> getNativeMessages() {
        return nativeMessages;
    }

    public List<InAppMessage> getWebMessages() {
        return webMessages;
    }
}

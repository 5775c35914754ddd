/*
 * One tracking event serialized to JSON under the annotated keys. Callers fill it through setters;
 * apart from the event action, nothing can be read back except through toString. The primitive
 * fields always appear in the output, 0 when unset, while the boxed userId and duration stay null
 * until set.
 */
package com.melrerel.internal.inapp.model;

import com.google.gson.annotations.SerializedName;

/**
 * One in-app tracking event (displayed, dismissed, action taken), sent as JSON.
 */
public class InAppStatistics {
    @SerializedName("id")
    private String id;
    @SerializedName("timestamp")
    private long timestamp;
    /**
     * Boxed so an unset user id stays null; with Gson's default settings a null field is left out
     * of the JSON.
     */
    @SerializedName("user_id")
    private Long userId;
    @SerializedName("device_id")
    private String deviceId;
    @SerializedName("alias")
    private String alias;
    @SerializedName("push_enabled")
    private String pushEnabled;
    @SerializedName("template_id")
    private int templateId;
    @SerializedName("event_id")
    private String eventId;
    @SerializedName("event_action")
    private String eventAction;
    /**
     * Boxed like userId, so a missing duration is omitted from the JSON rather than sent as 0.
     */
    @SerializedName("duration")
    private Long duration;
    @SerializedName("event_data")
    private String eventData;
    @SerializedName("body")
    private String body;

    public void setId(String id) {
        this.id = id;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Takes a primitive long, so any call sets a value; the only way back to null is never calling
     * it.
     */
    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setPushEnabled(String pushEnabled) {
        this.pushEnabled = pushEnabled;
    }

    public void setTemplateId(int templateId) {
        this.templateId = templateId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setEventAction(String eventAction) {
        this.eventAction = eventAction;
    }

    public void setDuration(Long duration) {
        this.duration = duration;
    }

    public void setEventData(String eventData) {
        this.eventData = eventData;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getEventAction() {
        return eventAction;
    }

    @Override
    public String toString() {
        // Logs only the action, template and event, leaving out the device id, alias and user id.
        return "InAppStatistics{" + eventAction + ", template=" + templateId + ", event=" + eventId + '}';
    }
}

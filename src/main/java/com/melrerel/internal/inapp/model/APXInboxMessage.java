/*
 * A mutable bean for one inbox message as given to the app, with a getter and setter per field and
 * no validation, so any field may be null or 0. The setters store the given objects as they are,
 * and the getters return those same instances.
 */
package com.melrerel.internal.inapp.model;

import java.util.Date;
import java.util.List;

/**
 * One message of the app inbox, as handed to the app.
 */
public class APXInboxMessage {
    private String eventId;
    /**
     * 0 until set, since it is a primitive int.
     */
    private int templateId;
    private String content;
    private String subject;
    private String summary;
    private String iconUrl;
    /**
     * Tells the app whether the content is a native message rather than HTML.
     */
    private boolean nativeInApp;
    /**
     * Held as a Date, whereas the server's inbox answer carries sent and expiry times as Long
     * values.
     */
    private Date sentDate;
    private Date expirationDate;
    private String status;
    /**
     * The list passed to setExtras is kept by reference, so changes made through the getter show
     * in this message.
     */
    private List<ApxInAppExtras> extras;

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public int getTemplateId() {
        return templateId;
    }

    public void setTemplateId(int templateId) {
        this.templateId = templateId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public boolean isNativeInApp() {
        return nativeInApp;
    }

    public void setNativeInApp(boolean nativeInApp) {
        this.nativeInApp = nativeInApp;
    }

    public Date getSentDate() {
        return sentDate;
    }

    public void setSentDate(Date sentDate) {
        this.sentDate = sentDate;
    }

    public Date getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(Date expirationDate) {
        this.expirationDate = expirationDate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<ApxInAppExtras> getExtras() {
        return extras;
    }

    public void setExtras(List<ApxInAppExtras> extras) {
        this.extras = extras;
    }
}

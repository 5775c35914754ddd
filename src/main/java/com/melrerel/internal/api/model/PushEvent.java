/*
 * An unchangeable push statistic; the request producer serializes it with Gson as the statistic
 * section.
 */
package com.melrerel.internal.api.model;

/**
 * A push statistic: which push, for which customer and send-out, and what happened.
 */
public class PushEvent {

    public final PushEventType eventType;
    public final long customerId;
    public final long messageId;
    public final long sendOutId;
    public final long userId;
    public final ClickActionType clickActionType;

    public PushEvent(PushEventType eventType, long customerId, long messageId, long sendOutId, long userId,
                     ClickActionType clickActionType) {
        this.eventType = eventType;
        this.customerId = customerId;
        this.messageId = messageId;
        this.sendOutId = sendOutId;
        this.userId = userId;
        this.clickActionType = clickActionType;
    }

    /**
     * The log text prints only the event type, the message id and the send-out id; it leaves out
     * the customer, the user and the click action.
     */
    @Override
    public String toString() {
        return "PushEvent{" + eventType + ", messageId=" + messageId + ", sendOutId=" + sendOutId + '}';
    }
}

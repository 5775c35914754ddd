/*
 * Stand-in for Twilio Conversations (see ConversationsClient): a user of the service. The stand-in never
 * updates users, so none is ever handed to a listener.
 */
package com.twilio.conversations;

public final class User {
    public enum UpdateReason { FRIENDLY_NAME, ATTRIBUTES, REACHABILITY_ONLINE, REACHABILITY_NOTIFIABLE }

    private User() {
    }
}

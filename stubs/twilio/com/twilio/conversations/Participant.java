/*
 * Stand-in for Twilio Conversations (see ConversationsClient): a member of a conversation, named by the
 * identity of its access token.
 */
package com.twilio.conversations;

public final class Participant {
    public enum UpdateReason { ATTRIBUTES, LAST_READ_MESSAGE_INDEX, LAST_READ_TIMESTAMP }

    private final String identity;

    Participant(String identity) {
        this.identity = identity;
    }

    public String getIdentity() {
        return identity;
    }
}

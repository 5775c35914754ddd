/*
 * Stand-in for Twilio Conversations (see ConversationsClient): the callback of a call that returns no value.
 */
package com.twilio.conversations;

public interface StatusListener {
    void onSuccess();

    default void onError(ErrorInfo errorInfo) {
    }
}

/*
 * Stand-in for Twilio Conversations (com.twilio:conversations-android, which the Maven registry does not serve):
 * see ConversationsClient. The callback of an asynchronous call; results arrive on the main thread.
 */
package com.twilio.conversations;

public interface CallbackListener<T> {
    void onSuccess(T result);

    default void onError(ErrorInfo errorInfo) {
    }
}

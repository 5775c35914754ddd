/*
 * Stand-in for Twilio Conversations (see ConversationsClient): one client's handle on a conversation kept by
 * ConversationStore. Its listeners hear every message any participant sends, their own included.
 */
package com.twilio.conversations;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Conversation {
    public enum SynchronizationStatus {
        NONE, IDENTIFIER, METADATA, ALL, FAILED;

        public boolean isAtLeast(SynchronizationStatus other) {
            return this != FAILED && ordinal() >= other.ordinal();
        }
    }

    public enum UpdateReason { STATUS, LAST_MESSAGE, UNIQUE_NAME, FRIENDLY_NAME, ATTRIBUTES, PARTICIPANT_COUNT }

    final ConversationStore.Record record;
    final ConversationsClient client;
    final List<ConversationListener> listeners = new CopyOnWriteArrayList<>();
    SynchronizationStatus status = SynchronizationStatus.IDENTIFIER;

    Conversation(ConversationStore.Record record, ConversationsClient client) {
        this.record = record;
        this.client = client;
    }

    public String getSid() {
        return record.sid;
    }

    public SynchronizationStatus getSynchronizationStatus() {
        return status;
    }

    public void addListener(ConversationListener listener) {
        listeners.add(listener);
    }

    /** The last count messages, oldest first. */
    public void getLastMessages(int count, CallbackListener<? super List<Message>> listener) {
        List<Message> all = record.messages();
        List<Message> last = new ArrayList<>(all.subList(Math.max(0, all.size() - count), all.size()));
        ConversationStore.post(() -> listener.onSuccess(last));
    }

    /** At most count messages up to and including the one numbered index, oldest first. */
    public void getMessagesBefore(long index, int count, CallbackListener<? super List<Message>> listener) {
        List<Message> all = record.messages();
        int end = (int) Math.max(0, Math.min(all.size(), index + 1));
        List<Message> page = new ArrayList<>(all.subList(Math.max(0, end - count), end));
        ConversationStore.post(() -> listener.onSuccess(page));
    }

    public void getMessagesCount(CallbackListener<? super Long> listener) {
        long count = record.messages().size();
        ConversationStore.post(() -> listener.onSuccess(count));
    }

    /** Tells the other participants this client's user is typing; it ends 5 s after the last call. */
    public void typing() {
        record.typing(client.identity);
    }

    /** Sends as this client's identity; the listener (may be null) gets the message once stored. */
    public void sendMessage(Message.Options options, CallbackListener<Message> listener) {
        try {
            Message message = record.add(client.identity, options);
            if (listener != null) ConversationStore.post(() -> listener.onSuccess(message));
        } catch (Exception e) {
            if (listener != null) ConversationStore.post(() -> listener.onError(new ErrorInfo(0, 0, e.getMessage())));
        }
    }
}

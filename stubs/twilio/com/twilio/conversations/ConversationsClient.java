/*
 * Stand-in for Twilio Conversations (com.twilio:conversations-android, which the Maven registry does not serve),
 * with only the members the app calls. A client is created from a chat access token of the shop's backend
 * ("chat.<user id>.<random>", from v7/Twilio/ChatAccessToken or CreateBundleOrderConversation); the user id is
 * the client's identity and the author of what it sends. Conversations and their messages are kept by
 * ConversationStore in this process, so every client that opens a conversation sees the messages of the others.
 */
package com.twilio.conversations;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ConversationsClient {
    public enum SynchronizationStatus { STARTED, CONVERSATIONS_COMPLETED, COMPLETED, FAILED }

    public enum ConnectionState { CONNECTING, CONNECTED, DISCONNECTED, DENIED, FATAL_ERROR }

    public static final class Properties {
        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            public Properties createProperties() {
                return new Properties();
            }
        }
    }

    /** A push token of the device, for notifications of new messages. */
    public static final class FCMToken {
        final String token;

        public FCMToken(String token) {
            this.token = token;
        }
    }

    String identity;
    private String pushToken;
    private final List<ConversationsClientListener> listeners = new CopyOnWriteArrayList<>();

    private ConversationsClient(String identity) {
        this.identity = identity;
    }

    /** The identity a token was issued for, or null when it is not one of the backend's chat tokens. */
    private static String identityOf(String token) {
        String[] parts = token == null ? new String[0] : token.trim().split("\\.");
        return parts.length == 3 && parts[0].equals("chat") && !parts[1].isEmpty() ? parts[1] : null;
    }

    public static void create(Context context, String token, Properties properties,
                              CallbackListener<? super ConversationsClient> listener) {
        String identity = identityOf(token);
        if (identity == null) {
            ConversationStore.post(() -> listener.onError(new ErrorInfo(401, 20101, "Invalid Access Token")));
            return;
        }
        ConversationsClient client = new ConversationsClient(identity);
        ConversationStore.post(() -> listener.onSuccess(client));
        // After the listeners added in onSuccess are in place, the client reports itself connected and synced.
        ConversationStore.post(() -> {
            for (ConversationsClientListener l : client.listeners) l.onConnectionStateChange(ConnectionState.CONNECTED);
            for (ConversationsClientListener l : client.listeners) l.onClientSynchronization(SynchronizationStatus.STARTED);
            for (ConversationsClientListener l : client.listeners) l.onClientSynchronization(SynchronizationStatus.COMPLETED);
        });
    }

    public void addListener(ConversationsClientListener listener) {
        listeners.add(listener);
    }

    /** The conversations this identity has joined. */
    public List<Conversation> getMyConversations() {
        List<Conversation> out = new ArrayList<>();
        for (ConversationStore.Record r : ConversationStore.recordsOf(identity)) out.add(r.open(this));
        return out;
    }

    /** Opens a conversation by its sid (the backend's ChatID), joining it. */
    public void getConversation(String sid, CallbackListener<? super Conversation> listener) {
        if (sid == null || sid.isEmpty()) {
            ConversationStore.post(() -> listener.onError(new ErrorInfo(404, 50350, "Conversation not found")));
            return;
        }
        Conversation conversation = ConversationStore.record(sid).open(this);
        ConversationStore.post(() -> listener.onSuccess(conversation));
    }

    /** A new token must be for the same identity. */
    public void updateToken(String token, StatusListener listener) {
        if (!identity.equals(identityOf(token))) {
            ConversationStore.post(() -> listener.onError(new ErrorInfo(401, ErrorInfo.MISMATCHING_TOKEN_UPDATE, "Token identity mismatch")));
            return;
        }
        ConversationStore.post(listener::onSuccess);
    }

    public void registerFCMToken(FCMToken token, StatusListener listener) {
        pushToken = token.token;
        ConversationStore.post(listener::onSuccess);
        ConversationStore.post(() -> {
            for (ConversationsClientListener l : listeners) l.onNotificationSubscribed();
        });
    }

    public void unregisterFCMToken(FCMToken token, StatusListener listener) {
        if (token.token.equals(pushToken)) pushToken = null;
        ConversationStore.post(listener::onSuccess);
    }
}

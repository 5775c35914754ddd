package com.melrerel.internal.eventbus;

/**
 * Posts events and exceptions under string keys to the listeners subscribed to those keys.
 */
public interface EventBus {
    <T> void postEvent(String key, T data);

    void postException(String key, Exception ex);

    <T> void subscribe(EventListener<T> eventListener, String key, Class<T> type);

    <T> void unsubscribe(EventListener<T> eventListener, String key);
}

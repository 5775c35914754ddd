package com.melrerel.internal.eventbus;

/**
 * Receives the events, or the exceptions, posted under the keys it subscribed to.
 */
public interface EventListener<T> {
    void onEvent(String key, T event);

    void onException(String key, Exception exception);
}

package com.melrerel.internal.analytics;

import com.melrerel.analytics.Event;

/**
 * The app events waiting to be sent, oldest first.
 */
public interface EventQueue {
    void add(Event event);

    boolean isEmpty();

    Event peek();

    Event poll();
}

/*
 * Process-wide singleton that hands each posted event to every subscribed listener, whatever its
 * key. getInstance lazily builds the one instance with double-checked locking. subscribe appends
 * to a plain list, and postEvent and postException walk that list in subscription order on the
 * caller's thread.
 */
package com.melrerel.internal.eventbus;

import java.util.ArrayList;
import java.util.List;

public class DefaultEventBus {

    public static final String EVENT_KEY_REGISTER_DEVICE = "registerDevice";
    public static final String EVENT_KEY_GET_DEVICE_DMC = "getDeviceDmc";

    /**
     * volatile so a thread passing the unsynchronized null check in getInstance sees a fully
     * constructed instance.
     */
    private static volatile DefaultEventBus instance = null;
    private final List<EventListener> eventListeners = new ArrayList<>();

    public static DefaultEventBus getInstance() {
        if (instance == null) {
            synchronized (DefaultEventBus.class) {
                if (instance == null) {
                    instance = new DefaultEventBus();
                }
            }
        }
        return instance;
    }

    private DefaultEventBus() {

    }

    /**
     * Listeners run one after another on the calling thread, so a listener that throws stops
     * delivery to the listeners after it.
     */
    public <T> void postEvent(String key, T data) {
        for (EventListener eventListener : eventListeners) {
            if (eventListener != null) {
                eventListener.onEvent(key, data);
            }
        }
    }


    public void postException(String key, Exception ex) {
        for (EventListener<Exception> eventListener : eventListeners) {
            eventListener.onException(key, ex);
        }
    }

    public <T> void subscribe(EventListener<T> eventListener) {
        // The list accepts the same listener twice, and that listener then receives each event
        // twice; List.remove in unsubscribe drops only the first occurrence.
        eventListeners.add(eventListener);
    }

    public <T> void unsubscribe(EventListener<T> eventListener) {
        eventListeners.remove(eventListener);
    }

    public void unsubscribeAll() {
        eventListeners.clear();
    }

}

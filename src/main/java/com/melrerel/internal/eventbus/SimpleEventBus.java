/*
 * Routes events by string key to weakly held listeners. subscribe records, per key, the event
 * class first used with that key plus a map of Subscriber wrappers keyed by listener hash, and
 * rejects later subscriptions that name a different class. postEvent prunes subscribers whose
 * listener was garbage collected and queues each live delivery on a single background thread, so
 * listeners get events asynchronously but in posting order. postException instead calls
 * onException directly on the posting thread.
 */
package com.melrerel.internal.eventbus;

import com.melrerel.internal.logger.Logger;
import com.melrerel.internal.logger.LoggerFactory;
import com.melrerel.internal.util.NamedThreadsFactory;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SimpleEventBus implements EventBus {
    private final Logger devLog = LoggerFactory.getDevLogger();
    /**
     * A pool with one thread, so every onEvent delivery runs serially on it.
     */
    private ExecutorService eventExecutors;
    /**
     * An entry is created on the first subscribe for a key and is never removed, even after its
     * listener map empties.
     */
    private HashMap<String, EventSubscribers> eventListeners;

    public SimpleEventBus() {
        eventListeners = new HashMap<>();
        eventExecutors = Executors.newFixedThreadPool(1, new NamedThreadsFactory("EventBus"));
    }

    @Override
    public <T> void postEvent(final String key, final T data) {
        devLog.d("Posting event", key, data);

        // Unchecked: postEvent does not compare T with the key's stored type token; only subscribe
        // checks the type.
        EventSubscribers<T> subscribers = getEventListeners(key);
        if (subscribers == null || subscribers.listeners.size() == 0) {
            devLog.i("no listeners for event: " + key);
            return;
        }

        Iterator<Map.Entry<Integer, Subscriber<T>>> iter = subscribers.listeners.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<Integer, Subscriber<T>> entry = iter.next();
            Subscriber<T> subscriber = entry.getValue();
            // The listener was collected after subscribing, so its wrapper is dropped through the
            // iterator, which the ConcurrentHashMap view supports.
            if (subscriber.reference.get() == null) {
                iter.remove();
            } else {
                // This only queues delivery; if the listener is collected before the task runs,
                // the task logs a warning and throws inside the executor.
                subscriber.onEvent(key, data);
            }
        }
    }

    @Override
    public void postException(String key, Exception ex) {
        devLog.d("Posting exception", key, ex);
        EventSubscribers<Exception> subscribers = getEventListeners(key);
        if (subscribers == null || subscribers.listeners.size() == 0) {
            devLog.i("no listeners for event: " + key);
            return;
        }

        Iterator<Map.Entry<Integer, Subscriber<Exception>>> iter = subscribers.listeners.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<Integer, Subscriber<Exception>> entry = iter.next();
            Subscriber<Exception> subscriber = entry.getValue();
            EventListener<Exception> eventListener = subscriber.reference.get();
            if (eventListener == null) {
                iter.remove();
            } else {
                // Unlike postEvent, exceptions are delivered synchronously on the caller's thread.
                eventListener.onException(key, ex);
            }
        }
    }

    @Override
    public <T> void subscribe(EventListener<T> eventListener, String key, Class<T> type) {
        // Example: subscribe(l, "a", String.class) creates the entry with token String; a later
        // subscribe(m, "a", Integer.class) throws ClassCastException and m is not added.
        EventSubscribers<T> subscribers = getEventListeners(key);
        if (subscribers == null) {
            subscribers = addListenersEntry(key, type);
        } else {
            validateEventTypeConsistency(subscribers, type);
        }

        addListener(subscribers, new Subscriber<>(eventListener));
    }

    @Override
    public <T> void unsubscribe(EventListener<T> eventListener, String key) {
        EventSubscribers<T> subscribers = getEventListeners(key);
        if (subscribers == null) {
            return;
        }

        // This works because Subscriber.hashCode is the listener's own hashCode, so the key
        // matches the one addListener stored.
        subscribers.listeners.remove(eventListener.hashCode());
    }

    private <T> void addListener(EventSubscribers<T> subscribers, Subscriber<T> eventListener) {
        // Keyed by hash, so subscribing the same listener twice to a key replaces the entry
        // instead of duplicating it; two distinct listeners with equal hashCodes also overwrite
        // each other.
        subscribers.listeners.put(eventListener.hashCode(), eventListener);
    }

    private <T> EventSubscribers<T> addListenersEntry(String key, Class<T> type) {
        EventSubscribers<T> subscribers = new EventSubscribers<>(type);
        eventListeners.put(key, subscribers);
        return subscribers;
    }

    @SuppressWarnings("unchecked")
    private <T> EventSubscribers<T> getEventListeners(String key) {
        return eventListeners.get(key);
    }

    /**
     * Compares Class objects exactly, so a subclass of the registered type is rejected as well.
     */
    private <T> void validateEventTypeConsistency(EventSubscribers subscribers, Class<T> type) {
        if (!subscribers.typeToken.equals(type)) {
            throw new ClassCastException("Event type " + type + "doesn't match " + subscribers.typeToken);
        }
    }

    public static class EventSubscribers<T> {
        /**
         * A concurrent map, so posting can iterate and remove entries without
         * ConcurrentModificationException.
         */
        final Map<Integer, Subscriber<T>> listeners = new ConcurrentHashMap<>();
        final Class<T> typeToken;

        public EventSubscribers(Class<T> typeToken) {
            this.typeToken = typeToken;
        }
    }

    public class Subscriber<T> {
        /**
         * Held weakly so subscribing doesn't keep the listener alive; the caller must keep its own
         * reference or events stop once the listener is collected.
         */
        WeakReference<EventListener<T>> reference;

        private Subscriber(EventListener<T> eventListener) {
            this.reference = new WeakReference<EventListener<T>>(eventListener);
        }

        public void onEvent(final String key, final T data) {
            eventExecutors.submit(new Runnable() {
                @Override
                public void run() {
                    // The listener is looked up again when the task runs, not when the task is
                    // submitted.
                    EventListener<T> listener = Subscriber.this.reference.get();
                    if (listener == null) {
                        devLog.w("lost reference, can't post event");
                        // Thrown inside the submitted task, so it is captured in the unused Future
                        // and never reaches the code that posted the event.
                        throw new IllegalArgumentException("Listener cannot be null");
                    } else {
                        listener.onEvent(key, data);
                    }
                }
            });
        }

        @Override
        public boolean equals(Object object) {
            if (object == null)
                return false;
            if (object == this)
                return true;
            if (!(object instanceof Subscriber)) {
                return false;
            }

            Subscriber<?> subscriber = (Subscriber<?>) object;
            EventListener<T> listener = reference.get();
            // Once the listener is collected, the wrapper equals only itself.
            return listener != null && listener.equals(subscriber.reference.get());
        }

        @Override
        public int hashCode() {
            EventListener<T> listener = reference.get();
            // Becomes 0 after collection, but the map key was fixed when the wrapper was put, so
            // pruning goes through the iterator rather than by hash.
            return listener != null ? listener.hashCode() : 0;
        }
    }
}

/*
 * Persists the analytics event queue by expressing each change as a command on an
 * EventsQueueWrapper held in a PersistentSnapshotCommandStore under a fixed key. Adding records an
 * AddEventCommand; poll reads the head from the snapshot and then records a PollEventCommand.
 * Reads wait for persisted state to load: the load listener releases a latch, and a single-thread
 * executor turns that latch into the isReady future that isEmpty blocks on, so peek and poll block
 * too until loading ends.
 */
package com.melrerel.internal.analytics;

import com.melrerel.analytics.Event;
import com.melrerel.internal.command.Command;
import com.melrerel.internal.commandstore.Model;
import com.melrerel.internal.commandstore.PersistentSnapshotCommandStore;
import com.melrerel.internal.logger.Logger;
import com.melrerel.internal.logger.LoggerFactory;
import com.melrerel.internal.persistence.Persistence;
import com.melrerel.internal.util.NamedThreadsFactory;

import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Customized EventQueue that saves its state on every action.
 * every state change is a command on a wrapper class(EventsQueueWrapper) that
 * is saved on every change.
 *
 * This class should be used by the analyticsEngine (only) so that the queue is updated each action.
 */
public class PersistedCommandWrapperEventQueue implements EventQueue {


    /**
     * Key under which the wrapper state is saved; a different key would no longer match state
     * saved earlier.
     */
    private static final String PERSISTENCE_KEY = "AnalyticsEventQueue";
    private final PersistentSnapshotCommandStore<EventsQueueWrapper> eventQueue;
    private final Logger devLog = LoggerFactory.getDevLogger();
    private final ExecutorService loadingWaitingThread = Executors.newSingleThreadExecutor(new NamedThreadsFactory("EventsQueue thread"));
    /**
     * Released once, when the store reports that persisted state has loaded.
     */
    CountDownLatch finishedLoading = new CountDownLatch(1);

    private Callable<Boolean> onFinishedLoadingCallable = new Callable<Boolean>() {
        @Override
        public Boolean call() throws Exception {
            finishedLoading.await();
            return true;
        }
    };
    /**
     * Field initializers run in textual order, so this submission needs finishedLoading and the
     * callable above already assigned; moving it earlier would submit a null task.
     */
    private final Future<Boolean> isReady = loadingWaitingThread.submit(onFinishedLoadingCallable);

    public PersistedCommandWrapperEventQueue(final Persistence persistence) {
        eventQueue = new PersistentSnapshotCommandStore<EventsQueueWrapper>(persistence, PERSISTENCE_KEY, EventsQueueWrapper.class, new PersistentSnapshotCommandStore.LoadListener<EventsQueueWrapper>() {
            @Override
            public void onPersistedStateLoadingFinished(EventsQueueWrapper state) {
                finishedLoading.countDown();
            }
        });
    }

    @Override
    public void add(Event event) {
        AddEventCommand addEventCommand = new AddEventCommand(event);
        // Adding does not wait for loading; the command goes straight to the store.
        eventQueue.applyCommand(addEventCommand);
    }

    @Override
    public boolean isEmpty() {
        try {
            // Blocks until loading finishes; an interrupt or execution failure is printed and
            // reported as not empty.
            isReady.get();
            EventsQueueWrapper snapshot = eventQueue.getSnapshot();
            if (snapshot == null) {
                return true;
            }
            return EventsQueueWrapper.getQueue(snapshot).size() < 1;
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public Event peek() {
        if (isEmpty()) {
            return null;
        }
        // Peek reads the head of the snapshot queue without recording a command, so nothing is
        // persisted.
        return (Event) EventsQueueWrapper.getQueue(eventQueue.getSnapshot()).peek();
    }

    @Override
    public Event poll() {
        if (isEmpty()) {
            return null;
        }
        // The head is taken from the snapshot queue first, then a PollEventCommand is applied so
        // the store records the removal.
        Event eventsQueueWrapperSnapshot = (Event) EventsQueueWrapper.getQueue(eventQueue.getSnapshot()).poll();
        PollEventCommand pollEventCommand = new PollEventCommand();
        eventQueue.applyCommand(pollEventCommand);
        return eventsQueueWrapperSnapshot;
    }

    @Override
    public String toString() {
        return "PersistedCommandWrapperEventQueue{" +
                "eventQueue=" + eventQueue +
                '}';
    }

    public static class EventsQueueWrapper implements Model {
        private ConcurrentLinkedQueue<Event> queue = new ConcurrentLinkedQueue<Event>();

        /**
         * Returns the live queue, not a copy, so callers change the wrapper's state directly.
         */
        public static ConcurrentLinkedQueue getQueue(EventsQueueWrapper obj) {
            return obj.queue;
        }

        @Override
        public Model copy() {
            // The copy gets a new queue holding the same Event references; the events themselves
            // are not duplicated.
            EventsQueueWrapper eventsQueueForSaving = new EventsQueueWrapper();
            eventsQueueForSaving.queue.addAll(queue);
            return eventsQueueForSaving;
        }
    }

    public static class AddEventCommand extends Command<EventsQueueWrapper> {

        private final Event event;

        public AddEventCommand(Event event) {
            this.event = event;
        }

        @Override
        public EventsQueueWrapper apply(EventsQueueWrapper target) {
            if (target == null) {
                // Creates the wrapper on first use, so adding to a store with no state yet still
                // works.
                target = new EventsQueueWrapper();
            }
            EventsQueueWrapper.getQueue(target).add(event);
            return target;
        }

        @Override
        public String getCommandType() {
            return null;
        }
    }

    public static class PollEventCommand extends Command<EventsQueueWrapper> {

        @Override
        public EventsQueueWrapper apply(EventsQueueWrapper target) {
            if (target == null) {
                // Polling absent state leaves it absent rather than creating an empty wrapper.
                return null;
            }
            EventsQueueWrapper.getQueue(target).poll();
            return target;
        }

        @Override
        public String getCommandType() {
            return null;
        }
    }
}

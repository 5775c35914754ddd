/*
 * Sends analytics events one at a time from an EventQueue, while push statistics go out at once.
 * reportEvent enqueues and calls processEvents, which submits an EventProcessingWorker to a
 * single-thread executor when Status reports ready. The worker peeks the head, builds a request
 * and sends it; the response listener then polls the head and calls continueSendingEvents, which
 * clears the busy bit and starts the next worker. The head leaves the queue after either a success
 * or an error response. Connectivity events set or clear the network bit and resume sending on
 * recovery.
 */
package com.melrerel.internal.analytics;

import com.melrerel.analytics.Event;
import com.melrerel.internal.api.command.Statistic;
import com.melrerel.internal.api.model.PushEvent;
import com.melrerel.internal.eventbus.EventBus;
import com.melrerel.internal.eventbus.EventListener;
import com.melrerel.internal.logger.Logger;
import com.melrerel.internal.logger.LoggerFactory;
import com.melrerel.internal.network.NetworkManager;
import com.melrerel.internal.network.NetworkRequest;
import com.melrerel.internal.network.NetworkResponse;
import com.melrerel.internal.network.exception.NoNetworkException;
import com.melrerel.internal.network.request.NetworkRequestFactoryProducer;
import com.melrerel.internal.util.NamedThreadsFactory;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.SSLSocketFactory;

public class SimpleAnalyticsEngine implements Analytics {

    /**
     * Static, so every engine instance shares this lock while reading the head and issuing its
     * request.
     */
    private static final Object mutex = new Object();

    private final Logger log = LoggerFactory.getLogger();
    private final Logger devLog = LoggerFactory.getDevLogger();
    private final EventQueue eventQueue;
    private final NetworkManager networkManger;
    private final EventBus eventBus;
    private final NetworkRequestFactoryProducer networkRequestFactoryProducer;
    private final SSLSocketFactory sslSocketFactory;
    private final ExecutorService eventProcessingExecutor = Executors.newSingleThreadExecutor(new NamedThreadsFactory("Analytics thread"));

    private final Status readyState = new Status();

    private final EventListener<Boolean> networkStatusEventListener = new EventListener<Boolean>() {

        @Override
        public void onException(String key, Exception e) {
            devLog.e(e);
        }

        @Override
        public void onEvent(String key, Boolean available) {
            devLog.d("network connectivity: ", available);
            // Becoming available restarts the loop; after a NoNetworkException sending stays
            // stopped, and only this listener sets the network bit again.
            if (available) {
                readyState.setState(Status.NETWORK_AVAILABLE);
                processEvents();
            } else {
                readyState.clearState(Status.NETWORK_AVAILABLE);
            }
        }
    };


    private final EventListener<NetworkResponse> responseEventListener = new EventListener<NetworkResponse>() {

        @Override
        public void onException(String key, Exception e) {
            log.d("Network error while sending event", key, e.getMessage());
            devLog.e(e);
            // The failed event is dropped just as on success, so an error does not stall the
            // queue.
            removeEventFromQueue();
            continueSendingEvents();
        }

        @Override
        public void onEvent(String eventKey, NetworkResponse networkResponseEvent) {
            devLog.d("event sent successfully");
            removeEventFromQueue();
            continueSendingEvents();
        }
    };

    /**
     * Push statistics are not queued; their responses are only logged and never trigger further
     * sending.
     */
    private final EventListener<NetworkResponse> pushResponseEventListener = new EventListener<NetworkResponse>() {

        @Override
        public void onException(String key, Exception e) {
            log.d("Network error while sending push statistic", key, e.getMessage());
            devLog.e(e);
        }

        @Override
        public void onEvent(String eventKey, NetworkResponse networkResponseEvent) {
            devLog.d("push statistic sent successfully");
        }
    };

    public static Object getMutex() {
        return mutex;
    }


    public SimpleAnalyticsEngine(EventQueue eventQueue,
                                 NetworkManager networkManger,
                                 EventBus eventBus,
                                 NetworkRequestFactoryProducer networkRequestFactoryProducer,
                                 SSLSocketFactory sslSocketFactory) {
        this.eventQueue = eventQueue;
        this.networkManger = networkManger;
        this.eventBus = eventBus;
        this.networkRequestFactoryProducer = networkRequestFactoryProducer;
        this.sslSocketFactory = sslSocketFactory;
        // The initial state already counts the network as available, so processEvents can start on
        // events already in the queue without waiting for a connectivity event.
        eventBus.subscribe(networkStatusEventListener, "NetworkConnectivityListener.event.key", Boolean.class);
        processEvents();
    }

    private void continueSendingEvents() {
        // The busy bit must be cleared before processEvents, otherwise isReady stays false and no
        // worker is submitted.
        readyState.clearState(Status.CURRENTLY_HANDLING_NETWORK_REQUEST);
        processEvents();
    }

    private void processEvents() {
        // Skipped when busy or offline; a later response, connectivity event or report calls it
        // again.
        if (isReady()) {
            eventProcessingExecutor.submit(new EventProcessingWorker());
        }
    }

    private void removeEventFromQueue() {
        eventQueue.poll();
    }

    private void sendRequest(NetworkRequest request) {
        try {
            // This outer sendRequest subscribes pushResponseEventListener, unlike the worker's own
            // sendRequest, which subscribes responseEventListener.
            long requestId = networkManger.sendRequest(request, null, sslSocketFactory);
            subscribeToNetworkResponse(requestId);
        } catch (NoNetworkException e) {
            log.d("No network, waiting for network to continue sending events");
            // Both bits are cleared, so sending waits for the next connectivity-available event.
            readyState.clearState(Status.NETWORK_AVAILABLE);
            readyState.clearState(Status.CURRENTLY_HANDLING_NETWORK_REQUEST);
        }
    }

    private void subscribeToNetworkResponse(long requestId) {
        eventBus.subscribe(pushResponseEventListener, NetworkManager.EventKeyBuilder.getKey(requestId), NetworkResponse.class);
    }

    public boolean isReady() {
        return readyState.isReady();
    }

    @Override
    public void reportEvent(Event event) {
        devLog.d("report event", event);
        // The event is queued even when the engine is not ready; it waits until processEvents
        // finds it ready.
        eventQueue.add(event);
        processEvents();
    }

    @Override
    public void reportPushEvent(PushEvent event) {
        Statistic statistic = new Statistic(event);
        NetworkRequest networkRequest = networkRequestFactoryProducer.getNetworkRequestFactory(statistic)
                .createNetworkRequest(statistic);
        sendRequest(networkRequest);
    }

    public class EventProcessingWorker implements Callable<Boolean> {
        @Override
        public Boolean call() throws Exception {
            // Runs on the single analytics thread, so workers never overlap; readiness is checked
            // again because state may change between submission and execution.
            if (eventQueue.isEmpty()) {
                devLog.d("queue is empty. no more events.");
                readyState.clearState(Status.CURRENTLY_HANDLING_NETWORK_REQUEST);
            } else if (isReady()) {
                // Setting the busy bit makes the state 6 (2|4), so isReady returns false and
                // further processEvents calls submit nothing until a response arrives.
                readyState.setState(Status.CURRENTLY_HANDLING_NETWORK_REQUEST);
                devLog.d("sending next event");
                sendNextEvent();
            } else {
                devLog.d("not ready, do nothing");
            }
            return true;
        }

        private Event getEventToSend() {
            return eventQueue.peek();
        }

        private NetworkRequest getRequestForEvent(Event event) {
            return networkRequestFactoryProducer.getNetworkRequestFactory(event).createNetworkRequest(event);
        }

        private void sendNextEvent() {
            synchronized (getMutex()) {
                Event event = getEventToSend();
                if (event != null) {
                    NetworkRequest request = getRequestForEvent(event);
                    // With no request no response will come, so the event is dropped here and
                    // sending continues.
                    if (request != null) {
                        sendRequest(request);
                    } else {
                        devLog.d("Request is null for event: " + event);
                        removeEventFromQueue();
                        continueSendingEvents();
                    }
                }
            }


        }

        private void sendRequest(NetworkRequest request) {
            try {
                // The request id builds the bus key, so the reply for this request reaches
                // responseEventListener.
                long requestId = networkManger.sendRequest(request, null, sslSocketFactory);
                subscribeToNetworkResponse(requestId);
            } catch (NoNetworkException e) {
                log.d("No network, waiting for network to continue sending events");
                readyState.clearState(Status.NETWORK_AVAILABLE);
                readyState.clearState(Status.CURRENTLY_HANDLING_NETWORK_REQUEST);
            }
        }

        private void subscribeToNetworkResponse(long requestId) {
            eventBus.subscribe(responseEventListener, NetworkManager.EventKeyBuilder.getKey(requestId), NetworkResponse.class);
        }
    }

    public class Status {

        /**
         * NETWORK_AVAILABLE and READY_STATE share the value 2, so ready means network bit set and
         * busy bit clear; for example 2 is ready, 6 is busy, and 4 or 0 is offline.
         */
        private static final int NETWORK_AVAILABLE = 2;
        protected static final int READY_STATE = 2;
        private static final int CURRENTLY_HANDLING_NETWORK_REQUEST = 4;

        /**
         * Starts at 2, treating the network as available before any connectivity event.
         */
        protected volatile int state = READY_STATE;


        public void clearState(int stateToClear) {
            synchronized (SimpleAnalyticsEngine.this) {
                // The engine's monitor guards this read-modify-write of the bits; volatile alone
                // would not make it atomic.
                state = state & ~stateToClear;
            }
        }

        public boolean isReady() {
            synchronized (SimpleAnalyticsEngine.this) {
                devLog.d(this);
                // Compares the whole value, so any bit besides the network bit, including the busy
                // bit, makes the engine not ready.
                return state == READY_STATE;
            }
        }

        public void setState(int toState) {
            synchronized (SimpleAnalyticsEngine.this) {
                state = state | toState;
            }
        }

        @Override
        public String toString() {
            return "AnalyticsStatus: " +
                    "Network available: " + ((state & NETWORK_AVAILABLE) != 0) +
                    "\ncurrently handling request: " + ((state & CURRENTLY_HANDLING_NETWORK_REQUEST) != 0) +
                    "\n";
        }
    }
}

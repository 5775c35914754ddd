/*
 * Schedules requests on a shared scheduled executor and reports each result on the event bus under
 * EventKeyBuilder.getKey(requestId). sendRequest stores a retry strategy by id and calls
 * executeRequest, which queues a NetworkRequestRunnable that reports back through onSuccess or
 * onFail. onFail either reschedules after a delay the strategy picks or, on
 * BadRegistrationException, starts or retries a device registration. A NetworkResponseException
 * raised while doing so is posted as that request's failure.
 */
package com.melrerel.internal.network.impl;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.melrerel.internal.api.command.Register;
import com.melrerel.internal.eventbus.EventBus;
import com.melrerel.internal.logger.Logger;
import com.melrerel.internal.logger.LoggerFactory;
import com.melrerel.internal.model.Device;
import com.melrerel.internal.network.NetworkClient;
import com.melrerel.internal.network.NetworkConnectivityListener;
import com.melrerel.internal.network.NetworkManager;
import com.melrerel.internal.network.NetworkRequest;
import com.melrerel.internal.network.NetworkResponse;
import com.melrerel.internal.network.exception.BadRegistrationException;
import com.melrerel.internal.network.exception.NetworkExceptionFactory;
import com.melrerel.internal.network.exception.NetworkResponseException;
import com.melrerel.internal.network.exception.NoNetworkException;
import com.melrerel.internal.network.request.NetworkRequestFactoryProducer;
import com.melrerel.internal.network.retry.ErrorResolutionStrategy;
import com.melrerel.internal.network.retry.ResolutionStrategiesFactory;
import com.melrerel.internal.service.AppExecutors;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;

public class NetworkManagerImpl implements NetworkManager,NetworkRequestRunnable.Callback {

    private final Logger devLog;
    private final NetworkClient networkClient;
    private final EventBus eventBus;
    private final NetworkConnectivityListener networkConnectivityListener;
    /**
     * Strategy per live request id; the entry is removed on success, on final failure and when no
     * network is found.
     */
    private final Map<Long, ErrorResolutionStrategy> resolutionStrategies;
    /**
     * Ids of registration requests. Their strategy is also in resolutionStrategies, and an id
     * found here makes onSuccess also post on the retry key.
     */
    private final Map<Long, ErrorResolutionStrategy> resolutionStrategiesForRegistration;
    private final ScheduledExecutorService executor;
    private final Context context ;
    private final NetworkRequestFactoryProducer networkRequestFactoryProducer;
    private final ConnectivityManager connectivityManager;

    public NetworkManagerImpl(NetworkClient networkClient, EventBus eventBus, Context context,
                              NetworkConnectivityListener networkConnectivityListener,
                              NetworkRequestFactoryProducer networkRequestFactoryProducer) {

        this.devLog = LoggerFactory.getDevLogger();
        this.resolutionStrategies = new ConcurrentHashMap<>();
        this.resolutionStrategiesForRegistration =new ConcurrentHashMap<>();

        this.networkClient = networkClient;
        this.eventBus = eventBus;
        this.networkConnectivityListener = networkConnectivityListener;
        // Used later from executor callbacks, in isNetworkAvailable and Device.createDevice.
        this.context = context.getApplicationContext();
        this.executor = AppExecutors.getInstance().getScheduledExecutorService();
        this.connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        this.networkRequestFactoryProducer = networkRequestFactoryProducer;
    }

    private long createRequestId() {

        final UUID uuid = UUID.randomUUID();
        // The low 64 bits of a random UUID; it can be negative, and its decimal form is the suffix
        // of the response event key.
        long requestId = uuid.getLeastSignificantBits();
        return requestId;
    }

    private void executeRequest(NetworkRequest request, long requestId, int requestDelay, int retryAttempt, SSLSocketFactory sslSocketFactory) throws NoNetworkException {

        // Connectivity is checked when the request is scheduled, not when the runnable later runs.
        if (isNetworkAvailable()) {
            NetworkRequestRunnable runnable = new NetworkRequestRunnable(networkClient, requestId, request, this, retryAttempt,sslSocketFactory);
            // requestDelay is in milliseconds; 0 runs the request as soon as a pool thread is
            // free.
            executor.schedule(runnable, requestDelay, TimeUnit.MILLISECONDS);
            devLog.d("Request scheduled", requestId);
        } else {
            devLog.w("No network, can't send request", requestId);
            // Both entries are dropped before throwing, so an id whose request never ran keeps no
            // strategy.
            resolutionStrategies.remove(requestId);
            resolutionStrategiesForRegistration.remove(requestId);
            throw NetworkExceptionFactory.createNoNetworkException(requestId);
        }
    }

    private ErrorResolutionStrategy getErrorResolutionStrategy(ErrorResolutionStrategy resolutionStrategy) {
        if (resolutionStrategy == null) {
            resolutionStrategy = ResolutionStrategiesFactory.getDefaultResolutionStrategy();
        }
        return resolutionStrategy;
    }

    private void handleBadRequest(long requestId, NetworkResponseException e) {

        devLog.e(e, "Bad request");
        resolutionStrategies.remove(requestId);
        resolutionStrategiesForRegistration.remove(requestId);
        // Uses the same key a success would, so a subscriber to getKey(requestId) receives either
        // a response or an exception.
        eventBus.postException(EventKeyBuilder.getKey(requestId), e);
    }


    private void retryDecision(long oldRequestId,NetworkRequest request, Exception lastException, int runAttempt, ErrorResolutionStrategy resolutionStrategy,SSLSocketFactory sslSocketFactory) throws NetworkResponseException {

        long requestId = oldRequestId;
        // The same id is reused, so the final result still arrives on the caller's key.
        int requestDelay = resolutionStrategy.resolveFailure(oldRequestId, lastException, runAttempt);
        devLog.d("Retry request", requestId);
        executeRequest(request, requestId, requestDelay, runAttempt, sslSocketFactory);
    }

    private void retryDecisionForRegistration(long oldRequestId,NetworkRequest request, Exception lastException, int runAttempt,SSLSocketFactory sslSocketFactory) throws NetworkResponseException {
        long requestId = oldRequestId;
        int requestDelay = 0;

        // An id missing here means an ordinary request was answered with a bad registration. Its
        // strategy is dropped and a new Register request for the current device takes over under a
        // new id, at attempt 0 with no delay. The original request is not resent; a successful
        // registration is posted on the retry key and on the new id's key.
        if (!resolutionStrategiesForRegistration.containsKey(oldRequestId)) {
            //New registration
            resolutionStrategies.remove(oldRequestId);
            requestId = createRequestId();
            ErrorResolutionStrategy resolutionStrategy = ResolutionStrategiesFactory.getDefaultResolutionStrategy();
            resolutionStrategiesForRegistration.put(requestId, resolutionStrategy);
            resolutionStrategies.put(requestId, resolutionStrategy);
            Device device = Device.createDevice(context);
            Register registerCommand = new Register(device);
            request = networkRequestFactoryProducer.getNetworkRequestFactory(registerCommand).createNetworkRequest(registerCommand);
            runAttempt = 0;
        } else { // Retry of registration
            // A failed registration id is still in the registration map, so its retries come here
            // and take their delay from its stored strategy.
            ErrorResolutionStrategy resolutionStrategy = resolutionStrategiesForRegistration.get(requestId);
            requestDelay = resolutionStrategy.resolveFailure(requestId, lastException, runAttempt);
        }
        devLog.d("Retry Registration request", requestId);
        executeRequest(request, requestId, requestDelay, runAttempt, sslSocketFactory);
    }

    @Override
    public boolean isNetworkAvailable() {

        boolean isConnected = false;
        // Without a ConnectivityManager from construction the result is false.
        if (connectivityManager != null) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            isConnected =  activeNetwork != null && activeNetwork.isConnected();
        }

        return isConnected;
    }

    @Override
    public void onFail(long requestId,NetworkRequest request,Exception lastException, int runAttempt,SSLSocketFactory sslSocketFactory) {

        ErrorResolutionStrategy resolutionStrategy = resolutionStrategies.get(requestId);
        try {
            // A bad registration is checked first, so it never uses the request's own strategy.
            if (lastException instanceof BadRegistrationException) {
                retryDecisionForRegistration(requestId, request, lastException,runAttempt,sslSocketFactory);
            } else {
                retryDecision(requestId, request, lastException, runAttempt, resolutionStrategy, sslSocketFactory);
            }
        } catch (NetworkResponseException e) { //Request Cannot be retried
            handleBadRequest(requestId, e);
        }
    }

    @Override
    public void onSuccess(long requestId,NetworkResponse response) {

        devLog.d("Successful request", requestId);

        // Posted before the maps are cleared and before the per-request event, so retry-key
        // subscribers see the registration reply first.
        if ( resolutionStrategiesForRegistration.containsKey(requestId) ) {
            //This is a re-registration request
            eventBus.postEvent(EventKeyBuilder.getRetryKey(), response);
        }
        resolutionStrategies.remove(requestId);
        resolutionStrategiesForRegistration.remove(requestId);
        String responseKey = EventKeyBuilder.getKey(requestId);
        eventBus.postEvent(responseKey, response);
    }

    @Override
    public long sendRequest(NetworkRequest request, ErrorResolutionStrategy resolutionStrategy,SSLSocketFactory sslSocketFactory) throws NoNetworkException {

        long requestId = createRequestId();
        // A null strategy becomes the factory default, so every stored entry is non-null.
        resolutionStrategy = getErrorResolutionStrategy(resolutionStrategy);
        resolutionStrategies.put(requestId, resolutionStrategy);
        // A NoNetworkException from here reaches the caller, and executeRequest has already
        // removed this id's entry.
        executeRequest(request, requestId, 0, 0,sslSocketFactory);
        devLog.d("executed request", requestId);
        return requestId;
    }
}

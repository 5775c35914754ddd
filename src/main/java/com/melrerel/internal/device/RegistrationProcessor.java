/*
 * Sends a Register request for a device and reports the outcome to a Callback. The response
 * arrives on the event bus under a key built from the id that sendRequest returns, and
 * onRequestSuccess unsubscribes and forwards it. When sending throws NoNetworkException, the
 * processor subscribes to connectivity events and retries on each true event, after first checking
 * once whether the network is already back. Each register call replaces the stored device and
 * callback, so a pending retry sends the latest device to the latest callback.
 */
package com.melrerel.internal.device;

import com.melrerel.internal.api.command.Register;
import com.melrerel.internal.eventbus.EventBus;
import com.melrerel.internal.eventbus.EventListener;
import com.melrerel.internal.logger.Logger;
import com.melrerel.internal.model.Device;
import com.melrerel.internal.network.NetworkManager;
import com.melrerel.internal.network.NetworkRequest;
import com.melrerel.internal.network.NetworkResponse;
import com.melrerel.internal.network.exception.NoNetworkException;
import com.melrerel.internal.network.request.NetworkRequestFactoryProducer;

import javax.net.ssl.SSLSocketFactory;

public class RegistrationProcessor {

    private final NetworkManager networkManager;
    private final NetworkRequestFactoryProducer networkRequestProducer;
    private final SSLSocketFactory sslSocketFactory;
    private final EventBus eventBus;

    private final Logger log = com.melrerel.internal.logger.LoggerFactory.getLogger();
    private final Logger devLog = com.melrerel.internal.logger.LoggerFactory.getDevLogger();

    /**
     * Null until register is called; the listeners skip the call while it is null.
     */
    private Callback callback;

    private Device device;

    private final EventListener<NetworkResponse> onRequestSuccess = new EventListener<NetworkResponse>() {
        @Override
        public void onEvent(String key, NetworkResponse event) {
            // Unsubscribing first limits each subscription to a single response or failure.
            eventBus.unsubscribe(this, key);
            if (callback != null) {
                callback.onSuccess(event);
            }
        }

        @Override
        public void onException(String key, Exception exception) {
            eventBus.unsubscribe(this, key);
            log.d("Registration failed", exception.getMessage());
            devLog.e(exception, "Registration failed");
            if (callback != null) {
                callback.onFail(exception);
            }
        }
    };

    private final EventListener<Boolean> onNetworkListener = new EventListener<Boolean>() {
        @Override
        public void onEvent(String key, Boolean connectivity) {
            // A false connectivity event is ignored; only a true one triggers a retry.
            if (connectivity) {
                tryRegister();
            }
        }

        @Override
        public void onException(String key, Exception exception) {
            devLog.e(exception);
        }
    };

    public RegistrationProcessor(EventBus eventBus, NetworkManager networkManager,
                                 NetworkRequestFactoryProducer networkRequestProducer, SSLSocketFactory sslSocketFactory) {

        this.networkManager = networkManager;
        this.networkRequestProducer = networkRequestProducer;
        this.eventBus = eventBus;
        this.sslSocketFactory = sslSocketFactory;
    }

    private void doubleCheckConnectivity() {
        // Covers connectivity returning between the failed send and the subscription, when no true
        // event may follow.
        if (networkManager.isNetworkAvailable()) {
            tryRegister();
        }
    }

    private void sendRequest(NetworkRequest networkRequest) throws NoNetworkException {
        long sendRequest = networkManager.sendRequest(networkRequest, null, sslSocketFactory);
        // The bus key comes from the request id, so responses are matched to this request.
        String key = NetworkManager.EventKeyBuilder.getKey(sendRequest);
        eventBus.subscribe(onRequestSuccess, key, NetworkResponse.class);
    }

    private void stopListenToNetwork() {
        eventBus.unsubscribe(onNetworkListener, "NetworkConnectivityListener.event.key");
    }

    private void tryRegister() {
        Register register = new Register(device);
        NetworkRequest networkRequest = networkRequestProducer
                                            .getNetworkRequestFactory(register)
                                            .createNetworkRequest(register);

        try {
            sendRequest(networkRequest);
            // Reached only when the send did not throw; it drops the connectivity listener left by
            // an earlier failed attempt.
            stopListenToNetwork();
        } catch (NoNetworkException e) {
            devLog.d(e);
            // Waits for a connectivity event instead of failing; the callback is not told about
            // the missing network.
            eventBus.subscribe(onNetworkListener, "NetworkConnectivityListener.event.key", Boolean.class);
            doubleCheckConnectivity();
        }
    }


    public void register(Device device, Callback callback) {
        this.device = device;
        this.callback = callback;
        tryRegister();
    }

    public interface Callback {
        void onSuccess(NetworkResponse response);
        void onFail(Exception e);
    }
}

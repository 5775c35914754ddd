package com.melrerel.internal.network;


import com.melrerel.internal.eventbus.EventResult;
import com.melrerel.internal.network.exception.NoNetworkException;
import com.melrerel.internal.network.retry.ErrorResolutionStrategy;

import javax.net.ssl.SSLSocketFactory;

/**
 * Component responsible sending and retrying of Network Requests
 * The NetworkManager holds an error resolution strategy per request.
 * It receives a NetworkRequest object and uses a NetworkClient component to send it.
 * NetworkResponse are sent on event bus according to EventKeyBuilder
 */
public interface NetworkManager {

    String EVENT_PREFIX = "NetworkManager.Response-";
    String EVENT_SUFFIX = "NetworkManager.RetryResponse-";

    /**
     * Helper class that holds logic for building and decoding request is retrieved EventBus key.
     * The key is encoded with each request and retrieved as a field in Response event
     */
    class EventKeyBuilder {

        /**
         * Builds the bus key for a request's response from EVENT_PREFIX and the request id.
         */
        public static String getKey(long extraId) {
            return EVENT_PREFIX + extraId;

        }

        /**
         * Assumes the id starts at index 24, which is exactly the length of EVENT_PREFIX, so keys
         * from getKey must keep that layout. A negative id keeps its minus sign and still parses.
         */
        public static long extractId(String key) {
            return Long.valueOf(key.substring(24));
        }

        /**
         * All re-registration responses share this one fixed key, with no id attached.
         */
        public static String getRetryKey() {
            return EVENT_SUFFIX;
        }

        public static boolean isRetryKey(String key) {

            return key.equals(getRetryKey());
        }
    }

    /**
     * Initiate request processing. If eventually fails, response is posted with an exception
     * see networkExceptionFactory for details on possible exceptions
     * In addition a request Id is sent as an extra field with the response
     * see NetworkManager.EventKeyBuilder
     *
     * @throws NoNetworkException if no network was initially found
     */
    @EventResult(eventClass = NetworkResponse.class, keyPrefix = EVENT_PREFIX, parameter = "@response")
    long sendRequest(NetworkRequest request, ErrorResolutionStrategy resolutionStrategy, SSLSocketFactory sslSocketFactory) throws NoNetworkException;

    /**
     * True only when the platform reports an active, connected network at the moment of the call.
     */
    boolean isNetworkAvailable();
}

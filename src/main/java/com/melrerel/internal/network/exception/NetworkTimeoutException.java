package com.melrerel.internal.network.exception;

/**
 * Thrown for HTTP 408 and 504; the request may be retried.
 */
public class NetworkTimeoutException extends NetworkResponseException {

    public NetworkTimeoutException(String detailMessage) {
        super(detailMessage);
    }
}

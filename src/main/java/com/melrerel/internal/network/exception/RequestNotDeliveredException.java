package com.melrerel.internal.network.exception;

/**
 * A retryable failure whose attempts are used up.
 */
public class RequestNotDeliveredException extends NetworkResponseException {

    public RequestNotDeliveredException(long requestId, Throwable cause) {
        super(requestId, cause);
    }
}

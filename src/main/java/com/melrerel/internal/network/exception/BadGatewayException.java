package com.melrerel.internal.network.exception;

/**
 * Thrown for HTTP 502; the request may be retried.
 */
public class BadGatewayException extends NetworkResponseException {

    public BadGatewayException(String detailMessage) {
        super(detailMessage);
    }
}

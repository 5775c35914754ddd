/*
 * Carries only a message; its request id stays 0 unless set later.
 */
package com.melrerel.internal.network.exception;

/**
 * Thrown for HTTP 401 and 403.
 */
public class NetworkAuthorizationException extends NetworkResponseException {

    public NetworkAuthorizationException(String detailMessage) {
        super(detailMessage);
    }
}

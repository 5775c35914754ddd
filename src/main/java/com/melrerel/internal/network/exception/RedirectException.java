package com.melrerel.internal.network.exception;

/**
 * Thrown for 3xx responses, which the client does not follow.
 */
public class RedirectException extends NetworkResponseException {

    public RedirectException(String detailMessage) {
        super(detailMessage);
    }
}

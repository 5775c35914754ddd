package com.melrerel.internal.network.exception;

/**
 * Thrown when the server asks for the device to register again.
 */
public class BadRegistrationException extends NetworkResponseException {

    public BadRegistrationException(String detailMessage) {
        super(detailMessage);
    }
}

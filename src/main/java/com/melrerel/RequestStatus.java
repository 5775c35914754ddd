package com.melrerel;

/**
 * Outcome of a public SDK call.
 */
public enum RequestStatus {
    SUCCESS,
    NOT_INITIALIZED,
    INVALID_VALUE,
    UNKNOWN_KEY
}

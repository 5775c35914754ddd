/*
 * Signals that no connected network was found; NetworkManagerImpl throws it with the request id
 * and a null cause.
 */
package com.melrerel.internal.network.exception;

public class NoNetworkException extends NetworkResponseException {

    public NoNetworkException(long extraInfo) {
        super(extraInfo, null);
    }

    public NoNetworkException(long extraIdentifier, Throwable cause) {
        super(extraIdentifier, cause);
    }

    public NoNetworkException(Throwable cause) {
        super(cause);
    }
}

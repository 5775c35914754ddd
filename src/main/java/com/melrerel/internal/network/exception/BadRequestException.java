/*
 * HTTP 400 failure as a NetworkResponseException. HttpNetworkClient throws it with the status
 * message and body as its text.
 */
package com.melrerel.internal.network.exception;

public class BadRequestException extends NetworkResponseException {

    public BadRequestException(String detailMessage) {
        super(detailMessage);
    }

    public BadRequestException(long extraId, Throwable cause) {
        super(extraId, cause);
    }

    public BadRequestException(Throwable cause) {
        super(cause);
    }
}

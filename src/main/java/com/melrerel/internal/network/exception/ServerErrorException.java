/*
 * Thrown by HttpNetworkClient for HTTP 500 and 503 replies, with the status message and body as
 * its message.
 */
package com.melrerel.internal.network.exception;

public class ServerErrorException extends NetworkResponseException {

    public ServerErrorException(String detailMessage) {
        super(detailMessage);
    }

    public ServerErrorException(long extraId, Throwable cause) {
        super(extraId, cause);
    }

    public ServerErrorException(Throwable cause) {
        super(cause);
    }
}

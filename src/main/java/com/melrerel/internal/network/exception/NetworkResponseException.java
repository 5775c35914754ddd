package com.melrerel.internal.network.exception;

import java.io.IOException;

/**
 * A failed request; carries the id of the request it belongs to, so the failure can be posted
 * under that request's key.
 */
public class NetworkResponseException extends IOException {

    private long requestId;

    public NetworkResponseException(String detailMessage) {
        super(detailMessage);
    }

    public NetworkResponseException(long requestId, Throwable cause) {
        super(cause);
        this.requestId = requestId;
    }

    public NetworkResponseException(Throwable cause) {
        super(cause);
    }

    public long getRequestId() {
        return requestId;
    }

    public void setRequestId(long requestId) {
        this.requestId = requestId;
    }
}

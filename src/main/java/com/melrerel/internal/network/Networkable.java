package com.melrerel.internal.network;

/**
 * Anything that can be sent to the server; the id goes into the request body.
 */
public interface Networkable {
    String getId();
}

package com.melrerel.internal.network;

/**
 * HTTP methods; the name is sent as is.
 */
public enum RequestMethod {
    GET,
    POST
}

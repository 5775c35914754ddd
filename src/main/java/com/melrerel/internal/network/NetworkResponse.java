package com.melrerel.internal.network;

/**
 * The body the server answered with.
 */
public interface NetworkResponse {
    String getBody();
}

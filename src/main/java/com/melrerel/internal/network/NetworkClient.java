package com.melrerel.internal.network;

import java.io.IOException;

import javax.net.ssl.SSLSocketFactory;

/**
 * Sends one request and returns the server's response; every failure comes out as an IOException.
 */
public interface NetworkClient {
    NetworkResponse send(NetworkRequest request, SSLSocketFactory sslSocketFactory) throws IOException;
}

package com.melrerel.internal.network;

import java.util.Map;

/**
 * A request ready to be sent: address, method, headers and body.
 */
public interface NetworkRequest {
    String getBody();

    Map<String, String> getHeaders();

    RequestMethod getMethod();

    String getUri();
}

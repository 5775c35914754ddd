package com.melrerel.internal.network.request;

import com.melrerel.internal.network.NetworkRequest;
import com.melrerel.internal.network.Networkable;

/**
 * Builds the request that sends one kind of command to the server.
 */
public interface NetworkRequestFactory<T extends Networkable> {
    NetworkRequest createNetworkRequest(T command);
}

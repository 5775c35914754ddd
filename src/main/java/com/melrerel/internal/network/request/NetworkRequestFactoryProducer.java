package com.melrerel.internal.network.request;

import com.melrerel.internal.network.Networkable;

/**
 * Picks the request factory for a command.
 */
public interface NetworkRequestFactoryProducer {
    <T extends Networkable> NetworkRequestFactory<T> getNetworkRequestFactory(T command);
}

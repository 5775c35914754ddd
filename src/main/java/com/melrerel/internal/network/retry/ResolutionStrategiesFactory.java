package com.melrerel.internal.network.retry;

/**
 * The strategy used when a request is sent without one: exponential backoff from one second, up to
 * five attempts.
 */
public class ResolutionStrategiesFactory {

    public static ErrorResolutionStrategy getDefaultResolutionStrategy() {
        return new DefaultNetworkResolutionStrategy(new ExponentialBackoffRetryPolicy(2, 1000, 5));
    }
}

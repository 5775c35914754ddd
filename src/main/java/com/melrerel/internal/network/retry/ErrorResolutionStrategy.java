package com.melrerel.internal.network.retry;

import com.melrerel.internal.network.exception.NetworkResponseException;

/**
 * Decides what a failed request does next: the delay before a retry, or an exception when it is
 * given up.
 */
public interface ErrorResolutionStrategy {
    int resolveFailure(long requestId, Throwable exception, int currentAttempt) throws NetworkResponseException;
}

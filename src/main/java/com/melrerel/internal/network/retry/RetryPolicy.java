package com.melrerel.internal.network.retry;

/**
 * The delay in milliseconds before a given attempt, or -1 when no attempts are left.
 */
public interface RetryPolicy {
    int getDelay(int attempt);
}

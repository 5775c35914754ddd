/*
 * Produces retry delays that grow by a power of base for each attempt, adds random jitter, and
 * returns -1 once the attempt number exceeds maxAttempts.
 */
package com.melrerel.internal.network.retry;

import com.melrerel.internal.logger.Logger;
import com.melrerel.internal.logger.LoggerFactory;

import java.util.Random;

public class ExponentialBackoffRetryPolicy implements RetryPolicy {

    private final Logger devLog = LoggerFactory.getDevLogger();

    final Random random = new Random();
    final int base;
    final int initialDelay;
    final int maxAttempts;

    /**
     * initialDelay must be positive, because Random.nextInt rejects a bound of zero or less.
     */
    public ExponentialBackoffRetryPolicy(int base, int initialDelay, int maxAttempts) {
        this.base = base;
        this.initialDelay = initialDelay;
        this.maxAttempts = maxAttempts;
    }

    @Override
    public int getDelay(int attempt) {
        if (attempt > this.maxAttempts) {
            return -1;
        }

        // +- 50%
        int jitter = random.nextInt(this.initialDelay) + (this.initialDelay /2);
        // With base 2, initialDelay 1000 and attempt 3, the result is 2^2*1000 = 4000 plus jitter
        // in 500..1499. Attempt 0 yields the jitter alone.
        return ( attempt == 0 ? 0 : (int) Math.pow(base, attempt - 1) ) * this.initialDelay + jitter;
    }
}

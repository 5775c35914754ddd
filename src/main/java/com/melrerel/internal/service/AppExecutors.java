/*
 * Holds the shared executors as a lazily created process-wide singleton: a handler on the main
 * looper, a fixed pool of four threads for parallel work, and one named thread for scheduled and
 * serial tasks.
 */
package com.melrerel.internal.service;

import android.os.Handler;
import android.os.Looper;

import com.melrerel.internal.util.NamedThreadsFactory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class AppExecutors {

    private final ScheduledExecutorService scheduledExecutorService;
    private final Handler mainExecutor;
    private final ExecutorService parallelThreadExecutor;
    /**
     * Paired with double-checked locking in getInstance. The lock is taken only while instance is
     * null, and the second check stops two racing callers from building two sets of pools.
     */
    private static volatile AppExecutors instance = null;
    private static final Object lock = new Object();

    private AppExecutors() {
        NamedThreadsFactory singleNamedThreadsFactory = new NamedThreadsFactory("single-thread");
        parallelThreadExecutor =  Executors.newFixedThreadPool(4);
        mainExecutor = new Handler(Looper.getMainLooper());
        //pool with only one thread
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor(singleNamedThreadsFactory);
    }

    public static AppExecutors getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new AppExecutors();
                }
            }
        }
        return instance;
    }

    public ScheduledExecutorService getScheduledExecutorService() {
        return scheduledExecutorService;
    }

    public void runOnMainThread(Runnable runnable) {
        mainExecutor.post(runnable);
    }

    public void runOnParallelThread(Runnable runnable) {
        parallelThreadExecutor.execute(runnable);
    }

    public void runOnSingleThread(Runnable runnable) {
        // A zero-delay schedule on the one-thread executor runs these tasks one after another.
        // They share that thread with anything scheduled via getScheduledExecutorService.
        scheduledExecutorService.schedule(runnable, 0, TimeUnit.MILLISECONDS);
    }
}

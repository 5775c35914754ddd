package com.melrerel.internal.persistence;

import com.melrerel.internal.util.NamedThreadsFactory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs persistence work on one background thread, so the loads and saves of a key happen in the
 * order they were asked for.
 */
public class PersistenceScheduler {

    private final ExecutorService executor = Executors.newSingleThreadExecutor(new NamedThreadsFactory("Persistence"));

    public void sendPersistenceMessage(String key, Runnable task) {
        executor.execute(task);
    }
}

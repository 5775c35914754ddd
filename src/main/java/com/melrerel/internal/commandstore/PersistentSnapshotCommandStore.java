package com.melrerel.internal.commandstore;

import com.melrerel.internal.command.Command;
import com.melrerel.internal.logger.Logger;
import com.melrerel.internal.logger.LoggerFactory;
import com.melrerel.internal.persistence.Persistence;

import java.util.ArrayList;
import java.util.List;

/**
 * A state kept in persistence under a key. It is loaded once at construction; commands applied
 * before the load finishes wait and are applied on top of the loaded state. Every change is saved.
 */
public class PersistentSnapshotCommandStore<T extends Model> implements SnapshotCommandStore<T> {

    private final Logger devLog = LoggerFactory.getDevLogger();
    private final Persistence persistence;
    private final String key;
    private final List<Command<T>> pendingCommands = new ArrayList<>();
    private LoadListener<T> loadListener;
    private T state;
    private boolean loaded;

    public PersistentSnapshotCommandStore(Persistence persistence, String key, Class<T> type, LoadListener<T> loadListener) {
        this.persistence = persistence;
        this.key = key;
        this.loadListener = loadListener;
        persistence.load(key, type, new Persistence.PersistenceLoadListener<T>() {
            @Override
            public void onLoadFinished(T result) {
                onLoaded(result);
            }

            @Override
            public void onLoadFailed(Exception e) {
                devLog.e(e, "Loading failed", PersistentSnapshotCommandStore.this.key);
                onLoaded(null);
            }
        });
    }

    private void onLoaded(T result) {
        LoadListener<T> listener;
        T loadedState;
        synchronized (this) {
            state = result;
            for (Command<T> command : pendingCommands) {
                state = command.apply(state);
            }
            if (!pendingCommands.isEmpty()) {
                persistence.save(key, state);
            }
            pendingCommands.clear();
            loaded = true;
            listener = loadListener;
            loadedState = getSnapshot();
        }
        if (listener != null) {
            listener.onPersistedStateLoadingFinished(loadedState);
        }
    }

    /**
     * Sets the listener told when the state has loaded; if it already has, the listener is told at
     * once.
     */
    protected void setLoadListener(LoadListener<T> listener) {
        boolean alreadyLoaded;
        synchronized (this) {
            loadListener = listener;
            alreadyLoaded = loaded;
        }
        if (alreadyLoaded && listener != null) {
            listener.onPersistedStateLoadingFinished(getSnapshot());
        }
    }

    public synchronized boolean isLoaded() {
        return loaded;
    }

    /**
     * A copy of the current state, or null while nothing is stored.
     */
    @Override
    @SuppressWarnings("unchecked")
    public synchronized T getSnapshot() {
        return state == null ? null : (T) state.copy();
    }

    @Override
    public synchronized void applyCommand(Command<T> command) {
        if (!loaded) {
            pendingCommands.add(command);
            return;
        }
        state = command.apply(state);
        persistence.save(key, state);
    }

    @Override
    public String toString() {
        return "PersistentSnapshotCommandStore[" + key + "]: " + state;
    }

    public interface LoadListener<T> {
        void onPersistedStateLoadingFinished(T state);
    }
}

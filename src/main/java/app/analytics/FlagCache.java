/*
 * getValue resolves a flag in priority order. A non-null override wins; if no logger instance
 * exists, the default is returned. On the main thread the cached value is used, or the default
 * when that cache is null. On a worker thread it first reloads every flag in FlagRegistry.flags,
 * storing each result under the shared static LOCK, then returns a fresh result from this flag's
 * own loader.
 */
package app.analytics;

import java.util.List;

/**
 * A named flag with a default value and a loader. Reading a flag off the main thread
 * refreshes the cached values of all registered flags.
 */
public final class FlagCache {
    public static final Object LOCK = new Object();
    public final String name;
    public final Object defaultValue;
    public final Supplier loader;
    public final Object lock;
    public volatile Object cachedValue;

    public FlagCache(String name, Object defaultValue, Supplier loader) {
        lock = new Object();
        cachedValue = null;
        this.name = name;
        this.defaultValue = defaultValue;
        this.loader = loader;
    }

    public final Object getValue(Object override) {
        synchronized(this.lock) {
        }
        if (override != null) {
            return override;
        }

        Object instance = app.logging.IterableLogger.instance;
        if (instance == null) {
            return defaultValue;
        }

        synchronized (LOCK) {
            // On the main thread only the cached value is used.
            if (app.threading.ThreadUtils.isMainThread()) {
                return cachedValue == null ? defaultValue : cachedValue;
            }
        }

        try {
            Object currentFlag;
            // A SecurityException from any loader ends the refresh midway; flags not yet reached
            // keep their previous cached value.
            for (Object entry : (List) FlagRegistry.flags) {
                if (app.threading.ThreadUtils.isMainThread()) {
                    throw new IllegalStateException("Refreshing flag cache must be done on a worker thread.");
                }
                // Reset for each entry. A flag with no loader, or whose loader throws
                // IllegalStateException, gets a null cache and later reads as its default on the
                // main thread.
                currentFlag = null;
                try {
                    Supplier supplier = ((FlagCache) entry).loader;
                    if (supplier != null) {
                        currentFlag = supplier.get();
                    }
                } catch (IllegalStateException e) {
                }
                synchronized (LOCK) {
                    ((FlagCache)entry).cachedValue = currentFlag;
                }
            }
        } catch (SecurityException ex) {
        }

        // The returned value comes from a new loader call, not from cachedValue; a missing loader
        // or either exception gives the default.
        if (loader == null) {
            return defaultValue;
        }
        try {
            return loader.get();
        } catch (SecurityException ex) {
            return defaultValue;
        } catch (IllegalStateException ex) {
            return defaultValue;
        }
    }
}

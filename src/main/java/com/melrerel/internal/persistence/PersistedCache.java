package com.melrerel.internal.persistence;

/**
 * A component whose state is loaded from persistence; it posts its init key once loaded.
 */
public interface PersistedCache {
    boolean isInitialized();

    String getInitEventKey();
}

package com.melrerel.internal.persistence;

/**
 * Saves and loads objects under string keys; loading reports back through the listener.
 */
public interface Persistence {
    <T> void load(String key, Class<T> typeToken, PersistenceLoadListener<T> listener);

    void save(String key, Object object);

    interface PersistenceLoadListener<T> {
        void onLoadFinished(T result);

        void onLoadFailed(Exception e);
    }
}

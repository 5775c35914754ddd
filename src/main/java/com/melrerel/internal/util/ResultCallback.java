package com.melrerel.internal.util;

/**
 * Receives the result of an asynchronous SDK call.
 */
public interface ResultCallback<T> {
    void onResult(T result);
}

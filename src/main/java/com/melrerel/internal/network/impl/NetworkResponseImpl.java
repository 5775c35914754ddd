/*
 * Wraps a response body string unchanged; toString returns that same body, so printing a response
 * prints its entire body.
 */
package com.melrerel.internal.network.impl;

import androidx.annotation.NonNull;

import com.melrerel.internal.network.NetworkResponse;

public class NetworkResponseImpl implements NetworkResponse {

    private final String body;

    public NetworkResponseImpl(String body) {
        this.body = body;
    }

    @Override
    public String getBody() {
        return this.body;
    }

    @Override
    @NonNull
    public String toString() {
        return this.body;
    }
}

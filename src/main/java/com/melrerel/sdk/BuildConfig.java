package com.melrerel.sdk;

/**
 * Build settings of the embedded SDK. The server address is used when the options name no server.
 */
public final class BuildConfig {
    public static final String MELREREL_SERVER_URL = "https://charon-test.push-backend.example/charon";
}

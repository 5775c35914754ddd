package io.intercom.android.sdk;

/**
 * Stand-in for the Intercom support-chat SDK (Maven serves it only together with Compose, Coil and
 * Ably, and its service can't be reached from here). initialize makes the client, as the SDK does
 * (client() answers null before it); the app's "open the messenger" taps do nothing. Only the
 * members the app calls.
 */
public final class Intercom {
    private static Intercom client;

    private Intercom() {
    }

    /** Makes the client for the workspace (app id) with its API key. */
    public static synchronized void initialize(android.app.Application application, String apiKey, String appId) {
        if (client == null) {
            client = new Intercom();
        }
    }

    /** The initialised client, or null before initialize. */
    public static Intercom client() {
        return client;
    }

    /** Would open the support messenger; there is no messenger here. */
    public void displayMessenger() {
    }
}

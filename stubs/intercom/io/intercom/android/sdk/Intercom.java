package io.intercom.android.sdk;

/**
 * Stand-in for the Intercom support-chat SDK (Maven serves it only together with Compose, Coil and
 * Ably, and its service can't be reached from here). No client is ever initialised, so client()
 * answers null and the app's "open the messenger" taps do nothing. Only the members the app calls.
 */
public final class Intercom {
    private static Intercom client;

    private Intercom() {
    }

    /** The initialised client, or null: this stand-in never initialises one. */
    public static Intercom client() {
        return client;
    }

    /** Would open the support messenger; there is no messenger here. */
    public void displayMessenger() {
    }
}

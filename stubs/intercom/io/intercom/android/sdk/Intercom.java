package io.intercom.android.sdk;

import android.app.Application;

import io.intercom.android.sdk.identity.Registration;

/**
 * Stand-in for the Intercom support-chat SDK (Maven serves it only together with Compose, Coil and
 * Ably, and its service can't be reached from here). The application's initialize() makes the
 * client, which keeps who is logged in and the attributes sent; there is no messenger, so
 * present()/displayMessenger() show nothing. Only the members the app calls.
 */
public final class Intercom {
    private static Intercom client;

    /** The logged-in user's id, "" for an unidentified (visitor) login, null when logged out. */
    private String userId;
    private UserAttributes attributes;

    private Intercom() {
    }

    /** Makes the client for the workspace (app id) with the app's API key. */
    public static void initialize(Application application, String apiKey, String appId) {
        client = new Intercom();
    }

    /** The initialised client, or null before initialize(). */
    public static Intercom client() {
        return client;
    }

    public void loginIdentifiedUser(Registration registration, IntercomStatusCallback callback) {
        userId = registration.userId;
        callback.onSuccess();
    }

    public void loginUnidentifiedUser(IntercomStatusCallback callback) {
        userId = "";
        callback.onSuccess();
    }

    public void logout() {
        userId = null;
        attributes = null;
    }

    public void updateUser(UserAttributes userAttributes) {
        attributes = userAttributes;
    }

    /** Would show a pending support message from a push; no push reaches the stand-in. */
    public void handlePushMessage() {
    }

    /** Would open the support messenger; there is no messenger here. */
    public void displayMessenger() {
    }

    /** Would open the messenger's home; there is no messenger here. */
    public void present() {
    }

    /** Would open one space of the messenger (e.g. the help center); there is no messenger here. */
    public void present(IntercomSpace space) {
    }

    /** Would record a named event on the user's Intercom timeline; the stand-in has no workspace to send it to. */
    public void logEvent(String name) {
    }
}

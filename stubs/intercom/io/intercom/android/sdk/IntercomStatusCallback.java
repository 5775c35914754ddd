package io.intercom.android.sdk;

/**
 * Stand-in for the Intercom SDK (see Intercom): the outcome of a login.
 */
public interface IntercomStatusCallback {
    void onSuccess();

    void onFailure(IntercomError intercomError);
}

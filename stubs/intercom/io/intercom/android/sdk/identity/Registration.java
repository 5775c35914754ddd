package io.intercom.android.sdk.identity;

/**
 * Stand-in for the Intercom SDK (see io.intercom.android.sdk.Intercom): who logs in.
 */
public final class Registration {
    public String userId;

    public static Registration create() {
        return new Registration();
    }

    public Registration withUserId(String userId) {
        this.userId = userId;
        return this;
    }
}

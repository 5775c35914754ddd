/*
 * Mutable login result holding a refer message, a first-login flag, a message and a user. The user
 * must be non-null both on construction and through its setter, while the other fields accept any
 * value.
 */
package eu.garlatra.customer.domain.models;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SocialLogin {
    /**
     * Non-final like the other fields, so the setters can change state after construction.
     */
    private boolean firstLogIn;
    private String message;
    private String referMessage;
    private User user;

    public SocialLogin(String referMessage, boolean firstLogIn, String message, User user) {
        Intrinsics.checkNotNullParameter(user, "user");
        this.referMessage = referMessage;
        this.firstLogIn = firstLogIn;
        this.message = message;
        this.user = user;
    }

    /**
     * Only bit 2 is honoured, forcing firstLogIn to false; the other arguments pass through
     * unchanged, and the user is still checked by the main constructor.
     */
    public SocialLogin(String referMessage, boolean firstLogIn, String message, User user, int defaults, DefaultConstructorMarker marker) {
        this(referMessage, (defaults & 2) != 0 ? false : firstLogIn, message, user);
    }

    public final boolean getFirstLogIn() {
        return this.firstLogIn;
    }

    public final String getMessage() {
        return this.message;
    }

    public final String getReferMessage() {
        return this.referMessage;
    }

    public final User getUser() {
        return this.user;
    }

    public final void setFirstLogIn(boolean firstLogIn) {
        this.firstLogIn = firstLogIn;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    public final void setReferMessage(String referMessage) {
        this.referMessage = referMessage;
    }

    public final void setUser(User user) {
        // Rejects null, which keeps the rule from the constructor that user is never null.
        Intrinsics.checkNotNullParameter(user, "<set-?>");
        this.user = user;
    }
}

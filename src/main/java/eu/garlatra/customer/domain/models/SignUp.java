/*
 * Immutable sign-up result holding a message, a user and two further message strings, none of them
 * checked for null.
 */
package eu.garlatra.customer.domain.models;

public final class SignUp {
    private final String message;
    private final String referMessage;
    private final User user;
    private final String zipMessage;

    /**
     * Arguments run message, user, refer message, zip message, which differs from field
     * declaration order.
     */
    public SignUp(String message, User user, String referMessage, String zipMessage) {
        this.message = message;
        this.user = user;
        this.referMessage = referMessage;
        this.zipMessage = zipMessage;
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

    public final String getZipMessage() {
        return this.zipMessage;
    }
}

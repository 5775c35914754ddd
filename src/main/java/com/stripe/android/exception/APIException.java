/*
 * Exception that carries an optional Stripe error, request id, status code, message and cause. The
 * shorter constructors route through a bitmask constructor, which fills in omitted values before
 * passing all five to the parent class.
 */
package com.stripe.android.exception;

import com.stripe.android.StripeError;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class APIException extends StripeException {
    /**
     * Each set bit replaces one argument: 1 the error, 2 the request id, 4 the status code
     * (becomes 0), 8 the message, 16 the cause. A defaulted message becomes the error's own
     * message, or null if the error is also defaulted or null.
     */
    public APIException(StripeError error, String requestId, int statusCode, String message, Throwable cause, int defaults, DefaultConstructorMarker marker) {
        this((defaults & 1) != 0 ? null : error,
                (defaults & 2) != 0 ? null : requestId,
                (defaults & 4) != 0 ? 0 : statusCode,
                (defaults & 8) != 0 ? (((defaults & 1) != 0 || error == null) ? null : error.getMessage()) : message,
                (defaults & 16) != 0 ? null : cause);
    }

    public APIException(StripeError error, String requestId, int statusCode, String message, Throwable cause) {
        super(error, requestId, statusCode, cause, message);
    }

    public APIException(Throwable throwable) {
        // Mask 7 defaults the error, request id and status code, so only the message and cause
        // survive, both taken from the throwable. checkThrowable rejects a null throwable before
        // getMessage is reached.
        this(null, null, 0, checkThrowable(throwable).getMessage(), throwable, 7, null);
    }

    private static Throwable checkThrowable(Throwable throwable) {
        Intrinsics.checkNotNullParameter(throwable, "throwable");
        return throwable;
    }

    public APIException() {
        // Mask 31 sets every bit, giving null error, request id, message and cause and a status
        // code of 0.
        this(null, null, 0, null, null, 31, null);
    }
}

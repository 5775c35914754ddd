package com.stripe.android.exception;

import com.stripe.android.StripeError;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Exception for API failures, carrying the StripeError, request id and HTTP status code through to
 * StripeException.
 */
public final class APIException extends StripeException {
    /**
     * Each set bit in defaults replaces one argument: 1 error, 2 requestId, 4 statusCode, 8
     * message, 16 cause. With 8 set, the message is taken from the error, or stays null.
     */
    public APIException(StripeError error, String requestId, int statusCode, String message, Throwable cause, int defaults, DefaultConstructorMarker marker) {
        StripeError stripeError = (defaults & 1) != 0 ? null : error;
        String requestId2 = (defaults & 2) != 0 ? null : requestId;
        int statusCode2 = (defaults & 4) != 0 ? 0 : statusCode;
        String message2 = (defaults & 8) != 0 ? stripeError == null ? null : stripeError.getMessage() : message;
        Throwable cause2 = (defaults & 16) != 0 ? null : cause;
        this(stripeError, requestId2, statusCode2, message2, cause2);
    }

    public APIException(StripeError error, String requestId, int statusCode, String message, Throwable cause) {
        super(error, requestId, statusCode, cause, message);
    }

    public APIException(Throwable throwable) {
        Intrinsics.checkNotNullParameter(throwable, "throwable");
        // Mask 7 clears error, requestId and statusCode and keeps the throwable's message and the
        // throwable as cause.
        this(null, null, 0, throwable.getMessage(), throwable, 7, null);
    }

    public APIException() {
        // Mask 31 sets all five bits, so every field is null or 0.
        this(null, null, 0, null, null, 31, null);
    }
}

package app.analytics;

import java.util.function.Function;

/** Returns the payload held by a {@link VerifyPhoneContinuation}. */
public final class PayloadExtractor implements Function {

    @Override
    public final Object apply(Object arg) {
        VerifyPhoneContinuation continuation = (VerifyPhoneContinuation) arg;
        Object o = continuation.payload;
        return o;
    }
}

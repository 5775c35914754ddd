/*
 * Default helper that forwards to BringIntoViewRequesterImpl with a null first argument; any other
 * implementation fails the cast with ClassCastException.
 */
package compose;

import kotlin.coroutines.Continuation;

public interface SuspendRequester {

    static Object defaultBringIntoView(SuspendRequester suspendRequester, Continuation continuation) {
        return ((BringIntoViewRequesterImpl) suspendRequester).bringIntoView(null, continuation);
    }
}

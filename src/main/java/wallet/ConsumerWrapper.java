/*
 * Adapts a TagListParcel request to the RemoteCall interface. When invoked, it casts its two
 * arguments to the client and the task completion source, then passes the stored request to the
 * client's zzs method.
 */
package wallet;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.internal.wallet.zzy;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class ConsumerWrapper implements RemoteCall {

    public final TagListParcel request;

    public ConsumerWrapper(TagListParcel r) {
        this.request = r;
    }

    @Override
    public final void accept(Object o1, Object o2) {
        try {
            zzy client = (zzy) o1;
            TaskCompletionSource source = (TaskCompletionSource) o2;
            client.zzs(request, source);
        } catch (Throwable thrown) {
            // The throw lets the compiler treat the call as ending the method. rethrow itself
            // never returns, because it throws its argument unchanged, whether checked or not.
            throw rethrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

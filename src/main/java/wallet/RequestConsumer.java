/*
 * Adapts a FullWalletRequestParcel to RemoteCall. accept casts its two arguments to the client and
 * the completion source, then passes the request to the client's zzt method. Unlike
 * ConsumerWrapper, it has no catch, so failures propagate as thrown.
 */
package wallet;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.internal.wallet.zzy;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class RequestConsumer implements RemoteCall {

    public final FullWalletRequestParcel request;

    public RequestConsumer(FullWalletRequestParcel r) {
        this.request = r;
    }

    @Override
    public final void accept(Object o1, Object o2) {
        zzy client = (zzy) o1;
        TaskCompletionSource source = (TaskCompletionSource) o2;
        client.zzt(request, source);
    }
}

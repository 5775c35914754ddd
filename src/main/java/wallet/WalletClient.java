/*
 * A client that submits wallet data requests through the GoogleApi write path.
 */
package wallet;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.tasks.Task;

import app.observers.RequestBuilder;
import feature.ApiFeature;

public final class WalletClient extends GoogleApi {

    /**
     * Wraps the request in a RequestConsumer and marks the call as needing WalletFeatures.FEATURE,
     * with missing features resolved automatically. It then tags the call with method key 23707
     * and hands the built call to doWrite, returning that Task to the caller.
     */
    public final Task requestWalletData(FullWalletRequestParcel r) {
        RequestBuilder b = new RequestBuilder();
        b.call = new RequestConsumer(r);
        b.features = new ApiFeature[] {WalletFeatures.FEATURE};
        b.autoResolveMissingFeatures = true;
        b.methodKey = 23707;
        return doWrite(b.build());
    }

    public WalletClient(Context context, Activity activity, Api api,
                        com.google.android.gms.common.api.f_2 options,
                        com.google.android.gms.common.api.l_2 callbacks) {
        super(context, activity, api, options, callbacks);
    }
}

/*
 * Narrows OperationResultCallback to calls whose failure result is the Status itself.
 * createFailedResult returns the given Status unchanged, which works because Status already
 * implements Result.
 */
package wallet;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public abstract class StatusResultCallback extends OperationResultCallback {

    public StatusResultCallback(Api api, GoogleApiClient key) {
        super(api, key);
    }

    @Override
    public final Result createFailedResult(Status status) {
        return status;
    }
}

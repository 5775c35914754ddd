/*
 * A base for API calls whose setResult(Object) casts the value to Result and forwards it to the
 * Result-typed overload. A value that is not a Result fails with ClassCastException.
 */
package wallet;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;

public abstract class OperationResultCallback extends com.google.android.gms.common.api.internal.BaseImplementation.ApiMethodImpl {

    public OperationResultCallback(Api api, GoogleApiClient key) {
        super(api, key);
    }

    @Override
    public final void setResult(Object result) {
        setResult((Result) result);
    }
}

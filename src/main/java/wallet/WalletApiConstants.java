/*
 * Builds the shared WALLET_API descriptor once, when the class first loads. It is made from a name
 * string, an ApiVersionHolder created with 11, and an i_2 builder.
 */
package wallet;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.internal.wallet.zzab;
import com.google.android.gms.internal.wallet.zzr;
import com.google.android.gms.internal.wallet.zzz;

import apibuilder.ApiVersionHolder;

public abstract class WalletApiConstants {
    public static final Api WALLET_API;

    static {
        com.google.android.gms.common.api.i_2 builder = new com.google.android.gms.common.api.i_2();
        ApiVersionHolder holder = new ApiVersionHolder(11);
        WALLET_API = new Api("Wallet.API", holder, builder);
        new zzr();
        new zzab();
        new zzz();
    }
}

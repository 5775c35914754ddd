/*
 * Carries a version, an id string and a CommonWalletObject, written as fields 1, 3 and 4, with
 * field 2 skipped.
 */
package wallet;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.core.app.a0_2;

import com.google.android.gms.wallet.wobs.CommonWalletObject;

import safeparcel.SafeParcelableBase;

public final class WalletObjectHolder extends SafeParcelableBase {

    @NonNull
    public static final Parcelable.Creator<WalletObjectHolder> CREATOR =
            new ParcelCreators(15);
    public final int version;
    public final String accountId;
    public final CommonWalletObject walletObject;

    /**
     * accountId is filled from the third argument, id, not from the argument named accountId. That
     * second argument is used only for the a field of a new CommonWalletObject, and only when
     * version is below 3. For example, version 2 ignores wobs entirely, while version 3 stores
     * wobs and drops the second argument.
     */
    public WalletObjectHolder(int version, String accountId, String id, CommonWalletObject wobs) {
        super(0);
        this.version = version;
        this.accountId = id;
        // Versions before 3 carry only the id, so a wallet object is built from it.
        if (version < 3) {
            CommonWalletObject hmm = new CommonWalletObject();
            hmm.a = accountId;
            this.walletObject = hmm;
        } else {
            this.walletObject = wobs;
        }
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int x = a0_2.s0(20293, dest);
        a0_2.u0(dest, 1, 4);
        dest.writeInt(version);
        a0_2.n0(dest, 3, accountId, false);
        a0_2.m0(dest, 4, walletObject, flags, false);
        a0_2.t0(x, dest);
    }
}

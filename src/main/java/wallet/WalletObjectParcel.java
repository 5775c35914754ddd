/*
 * Holds a CommonWalletObject, five strings and two longs, written as fields 2 through 9 with field
 * 1 skipped.
 */
package wallet;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.core.app.a0_2;

import com.google.android.gms.wallet.wobs.CommonWalletObject;

import safeparcel.SafeParcelableBase;

public final class WalletObjectParcel extends SafeParcelableBase {

    @NonNull
    public static final Parcelable.Creator<WalletObjectParcel> CREATOR =
            new ParcelCreators(10);
    public CommonWalletObject walletObject;
    public String label;
    public String notes;
    public String accountId;
    public long createdTime;
    public String category;
    public long updatedTime;
    public String barcode;

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int header = a0_2.s0(20293, dest);
        // The flags argument reaches only the nested wallet object; every other field is written
        // directly.
        a0_2.m0(dest, 2, walletObject, flags, false);
        a0_2.n0(dest, 3, label, false);
        a0_2.n0(dest, 4, notes, false);
        a0_2.n0(dest, 5, accountId, false);
        // createdTime and updatedTime, at fields 6 and 8, pass 8 with their field number, where
        // every int field in this package passes 4. Both are sent with writeLong.
        a0_2.u0(dest, 6, 8);
        dest.writeLong(createdTime);
        a0_2.n0(dest, 7, category, false);
        a0_2.u0(dest, 8, 8);
        dest.writeLong(updatedTime);
        a0_2.n0(dest, 9, barcode, false);
        a0_2.t0(header, dest);
    }

    public WalletObjectParcel() {
        super(0);
    }
}

/*
 * Bundles three nested parcelables and an int result code, written as fields 2 through 5 with no
 * field 1. The flags argument is passed to each nested object, and resultCode is written as a raw
 * int. Fields stay null and 0 until assigned.
 */
package wallet;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.core.app.a0_2;

import safeparcel.SafeParcelableBase;

public final class PaymentDataParcel extends SafeParcelableBase {

    @NonNull
    public static final Parcelable.Creator<PaymentDataParcel> CREATOR =
            new ParcelCreators(8);
    public ShippingDetailsParcel details;
    public WalletObjectHolder payment;
    public WalletObjectParcel wallet;
    public int resultCode;

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int h = a0_2.s0(20293, dest);
        a0_2.m0(dest, 2, details, flags, false);
        a0_2.m0(dest, 3, payment, flags, false);
        a0_2.m0(dest, 4, wallet, flags, false);
        a0_2.u0(dest, 5, 4);
        dest.writeInt(resultCode);
        a0_2.t0(h, dest);
    }

    public PaymentDataParcel() {
        super(0);
    }
}

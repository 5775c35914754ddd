/*
 * A mutable request object that is written to a Parcel as fields 1 to 12. Each boolean goes out as
 * an int, 1 for true and 0 for false, after a header call for its field. The nested parcels, the
 * list, the string, the Bundle and the byte array each use their own calls.
 */
package wallet;

import app.parcel.SafeParcelCreators;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.core.app.a0_2;

import java.util.ArrayList;

import safeparcel.SafeParcelableBase;

public final class FullWalletRequestParcel extends SafeParcelableBase {

    @NonNull
    public static final Parcelable.Creator<FullWalletRequestParcel> CREATOR =
            new SafeParcelCreators(28);
    public String token;
    public byte[] payload;
    public Bundle extras;
    public boolean testMode;
    public boolean allowPrepaid;
    public ItemListParcel cart;
    public boolean emailRequired;
    public ItemsParcel cardInfo;
    public ArrayList allowedCards;
    public CodeBundleParcel paymentMethod;
    public IdNameValueParcel shippingAddress;
    public boolean shippingRequired;

    public FullWalletRequestParcel() {
        super(0);
        // This differs from the int constructor. new FullWalletRequestParcel() writes 1 for field
        // 9, while new FullWalletRequestParcel(0) writes 0.
        this.shippingRequired = true;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int h = a0_2.s0(20293, dest);
        a0_2.u0(dest, 1, 4);
        dest.writeInt(this.testMode ? 1 : 0);
        a0_2.u0(dest, 2, 4);
        dest.writeInt(this.allowPrepaid ? 1 : 0);
        a0_2.m0(dest, 3, cart, flags, false);
        a0_2.u0(dest, 4, 4);
        dest.writeInt(this.emailRequired ? 1 : 0);
        a0_2.m0(dest, 5, cardInfo, flags, false);
        a0_2.j0(dest, 6, allowedCards);
        a0_2.m0(dest, 7, this.paymentMethod, flags, false);
        a0_2.m0(dest, 8, this.shippingAddress, flags, false);
        a0_2.u0(dest, 9, 4);
        dest.writeInt(this.shippingRequired ? 1 : 0);
        // token, extras and payload are declared first but written last, as fields 10 to 12. The
        // field numbers, not the declaration order, decide their place.
        a0_2.n0(dest, 10, token, false);
        a0_2.c0(dest, 11, extras, false);
        a0_2.d0(dest, 12, payload, false);
        a0_2.t0(h, dest);
    }

    // Leaves every field at its default, including shippingRequired.
    public FullWalletRequestParcel(int ignored) {
        super(0);
    }
}

/*
 * A mutable holder whose eight public fields are written to a Parcel as numbered fields 1 through
 * 8, in declaration order. Strings, parcelable objects and Bundles each go through their own write
 * call. The flags argument is passed down only to the nested parcelable fields, 2 to 4.
 */
package wallet;

import app.parcel.SafeParcelCreators;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.core.app.a0_2;

import com.google.android.gms.identity.intents.model.UserAddress;

import safeparcel.SafeParcelableBase;

public final class FullPaymentParcel extends SafeParcelableBase {

    @NonNull
    public static final Parcelable.Creator<FullPaymentParcel> CREATOR =
            new SafeParcelCreators(27);
    public String accountId;
    public UserAddressParcel address;
    public UserAddress billingAddress;
    public IdLabelParcel shipping;
    public String token;
    public Bundle extras;
    public String gatewayToken;
    public Bundle bundle;

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int pos = a0_2.s0(20293, dest);
        a0_2.n0(dest, 1, accountId, false);
        a0_2.m0(dest, 2, address, flags, false);
        a0_2.m0(dest, 3, billingAddress, flags, false);
        a0_2.m0(dest, 4, shipping, flags, false);
        a0_2.n0(dest, 5, token, false);
        a0_2.c0(dest, 6, extras, false);
        a0_2.n0(dest, 7, gatewayToken, false);
        a0_2.c0(dest, 8, bundle, false);
        a0_2.t0(pos, dest);
    }

    /**
     * Every field stays null until it is assigned through the public fields.
     */
    public FullPaymentParcel() {
        super(0);
    }
}

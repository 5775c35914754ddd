/*
 * Writes a String name as field 2 and a Bundle as field 3, leaving field 1 unwritten. Unlike its
 * sibling parcels, the CREATOR field here carries no NonNull annotation.
 */
package wallet;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.core.app.a0_2;

import safeparcel.SafeParcelableBase;

public final class StringBundleParcel extends SafeParcelableBase {
    public static final Parcelable.Creator<StringBundleParcel> CREATOR =
            new ParcelCreators(4);
    public String name;
    public Bundle extras;

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int header = a0_2.s0(20293, dest);
        a0_2.n0(dest, 2, name, false);
        a0_2.c0(dest, 3, extras, false);
        a0_2.t0(header, dest);
    }

    public StringBundleParcel() {
        super(0);
    }
}

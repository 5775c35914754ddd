/*
 * Writes an int id as field 2 and a String label as field 3, and writes no field 1. Both fields
 * keep their defaults, 0 and null, until assigned.
 */
package wallet;

import app.parcel.SafeParcelCreators;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.core.app.a0_2;

import safeparcel.SafeParcelableBase;

public final class IdLabelParcel extends SafeParcelableBase {

    @NonNull
    public static final Parcelable.Creator<IdLabelParcel> CREATOR =
            new SafeParcelCreators(29);
    public int id;
    public String label;

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int marker = a0_2.s0(20293, dest);
        a0_2.u0(dest, 2, 4);
        dest.writeInt(id);
        a0_2.n0(dest, 3, label, false);
        a0_2.t0(marker, dest);
    }

    public IdLabelParcel() {
        super(0);
    }
}

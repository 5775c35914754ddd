/*
 * Wraps a single int, written to a Parcel as field 1 after a header call that carries the field
 * number and 4. An instance that was never assigned writes 0.
 */
package wallet;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.core.app.a0_2;

import safeparcel.SafeParcelableBase;

public final class IntValueParcel extends SafeParcelableBase {

    @NonNull
    public static final Parcelable.Creator<IntValueParcel> CREATOR =
            new ParcelCreators(16);
    public int value;

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int marker = a0_2.s0(20293, dest);
        a0_2.u0(dest, 1, 4);
        dest.writeInt(value);
        a0_2.t0(marker, dest);
    }

    public IntValueParcel() {
        super(0);
    }
}

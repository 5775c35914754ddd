/*
 * Holds an int id and two strings, written to a Parcel as fields 1, 2 and 3 in that order. An
 * instance that was never assigned writes 0 and two null strings.
 */
package wallet;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.core.app.a0_2;

import safeparcel.SafeParcelableBase;

public final class IdNameValueParcel extends SafeParcelableBase {

    @NonNull
    public static final Parcelable.Creator<IdNameValueParcel> CREATOR =
            new ParcelCreators(3);
    public int id;
    public String name;
    public String value;

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int marker = a0_2.s0(20293, dest);
        a0_2.u0(dest, 1, 4);
        dest.writeInt(id);
        a0_2.n0(dest, 2, name, false);
        a0_2.n0(dest, 3, value, false);
        a0_2.t0(marker, dest);
    }

    public IdNameValueParcel() {
        super(0);
    }
}

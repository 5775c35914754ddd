/*
 * Writes two strings as fields 2 and 3 and an int type as field 4.
 */
package wallet;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.core.app.a0_2;

import safeparcel.SafeParcelableBase;

public final class NamedValueParcel extends SafeParcelableBase {

    @NonNull
    public static final Parcelable.Creator<NamedValueParcel> CREATOR =
            new ParcelCreators(11);
    public String name;
    public String value;
    public int type;

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int marker = a0_2.s0(20293, dest);
        a0_2.n0(dest, 2, name, false);
        a0_2.n0(dest, 3, value, false);
        // Only 1, 2 and 3 pass through. Any other stored type, such as 5 or -1, is written as 0,
        // while the field itself keeps its value.
        int sanitized = (type == 1 || type == 2 || type == 3) ? type : 0;
        a0_2.u0(dest, 4, 4);
        dest.writeInt(sanitized);
        a0_2.t0(marker, dest);
    }

    public NamedValueParcel() {
        super(0);
    }
}

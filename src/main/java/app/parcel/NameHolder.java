/*
 * Wraps one string name for parceling, and compares and hashes it by that string.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.core.app.a0_2;

import common.SafeParcelableBase;
import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

public final class NameHolder extends SafeParcelableBase {
    public static final Parcelable.Creator<NameHolder> CREATOR = new AddressSearchContinuation(8);
    public String name;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof NameHolder) {
            NameHolder nameHolder = (NameHolder) obj;
            // Names are compared with String.equals, so a difference in case makes two holders
            // unequal; two null names match.
            if (Intrinsics.areEqual(this.name, nameHolder.name)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // A null name hashes to 31; any other name hashes to 31 plus the string's hash.
        return Arrays.hashCode(new Object[]{this.name});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int start = a0_2.s0(20293, parcel);
        // The name goes out under id 1.
        a0_2.n0(parcel, 1, this.name, false);
        a0_2.t0(start, parcel);
    }

    public NameHolder() {
        super(0);
    }
}

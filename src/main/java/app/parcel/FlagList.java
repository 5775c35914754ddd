/*
 * Pairs a boolean with an int array for parceling, and compares and hashes both by value.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.core.app.a0_2;

import common.SafeParcelableBase;
import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

public final class FlagList extends SafeParcelableBase {
    public static final Parcelable.Creator<FlagList> CREATOR = new AddressSearchContinuation(3);
    public boolean enabled;
    public int[] codes;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof FlagList) {
            FlagList flagList = (FlagList) obj;
            // The booleans are boxed before areEqual, which still compares their values; the int
            // arrays must match in length and at every position.
            if (Intrinsics.areEqual(Boolean.valueOf(this.enabled), Boolean.valueOf(flagList.enabled)) && Arrays.equals(this.codes, flagList.codes)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Example: enabled true and a null codes array give 31 * (31 + 1231) + 0 = 39122, because
        // Boolean.TRUE hashes to 1231 and a null int array hashes to 0.
        return Arrays.hashCode(new Object[]{Boolean.valueOf(this.enabled), Integer.valueOf(Arrays.hashCode(this.codes))});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int start = a0_2.s0(20293, parcel);
        boolean enabledValue = this.enabled;
        a0_2.u0(parcel, 1, 4);
        // The boolean travels as an int under id 1, with 1 for true and 0 for false.
        parcel.writeInt(enabledValue ? 1 : 0);
        // The int array follows under id 2.
        a0_2.i0(parcel, 2, this.codes, false);
        a0_2.t0(start, parcel);
    }

    public FlagList() {
        super(0);
    }
}

/*
 * Parcelable holder of a single int count, compared by value and written as field 1.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.core.app.a0_2;

import java.util.Arrays;

public final class CountParcel extends safeparcel.SafeParcelableBase {
    public static final Parcelable.Creator<CountParcel> CREATOR = new SafeParcelCreators(11);
    public int count;

    @Override
    public final boolean equals(Object obj) {
        boolean result;
        block7:
        {
            block6:
            {
                if (this == obj) break block6;
                // Intrinsics.areEqual boxes both ints and compares the boxes with equals, so the
                // result matches a plain == on the numbers.
                if (!(obj instanceof CountParcel) || !kotlin.jvm.internal.Intrinsics.areEqual(this.count, ((CountParcel)obj).count)) break block7;
            }
            result = true;
            return result;
        }
        result = false;
        return result;
    }

    @Override
    public final int hashCode() {
        // The hash is 31 plus the count: 0 gives 31, and -31 gives 0.
        return Arrays.hashCode(new Object[]{this.count});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = a0_2.s0(20293, parcel);
        // The value is read before the u0 call here but after it in CardIdParcel. Nothing in
        // between touches the field, so the order has no effect.
        int value = this.count;
        a0_2.u0(parcel, 1, 4);
        parcel.writeInt(value);
        a0_2.t0(start, parcel);
    }

    public CountParcel() {
        super(0);
    }
}

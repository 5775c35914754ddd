/*
 * Parcelable holder of one long timestamp, compared by value and written as field 1 with
 * writeLong.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.core.app.a0_2;

import java.util.Arrays;

public final class TimestampParcel extends safeparcel.SafeParcelableBase {
    public static final Parcelable.Creator<TimestampParcel> CREATOR = new SafeParcelCreators(9);
    public long timestamp;

    @Override
    public final boolean equals(Object obj) {
        boolean result;
        block7:
        {
            block6:
            {
                if (this == obj) break block6;
                // Both longs are boxed and compared with equals, which matches == on the raw
                // values.
                if (!(obj instanceof TimestampParcel) || !kotlin.jvm.internal.Intrinsics.areEqual(this.timestamp, ((TimestampParcel)obj).timestamp)) break block7;
            }
            result = true;
            return result;
        }
        result = false;
        return result;
    }

    @Override
    public final int hashCode() {
        // Long.hashCode folds the upper 32 bits into the lower ones, so 7 hashes to 31 + 7 = 38
        // and 2^32 hashes to 31 + 1 = 32.
        return Arrays.hashCode(new Object[]{this.timestamp});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = a0_2.s0(20293, parcel);
        // Here u0 receives 8 before the long, while the int-holding classes pass 4 before each
        // int.
        a0_2.u0(parcel, 1, 8);
        long value = this.timestamp;
        parcel.writeLong(value);
        a0_2.t0(start, parcel);
    }

    public TimestampParcel() {
        super(0);
    }
}

/*
 * Pairs an array of NotificationDetails with an int size as one parcelable value. equals, hashCode
 * and writeToParcel all take the array first and the size second, and the two are written as
 * fields 1 and 2.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.core.app.a0_2;

import java.util.Arrays;

public final class IndexedArrayParcel extends safeparcel.SafeParcelableBase {
    /**
     * Built from parcelables.ParcelableCreators with argument 27, not from the SafeParcelCreators
     * used by most classes here.
     */
    public static final Parcelable.Creator<IndexedArrayParcel> CREATOR = new parcelables.ParcelableCreators(27);
    public NotificationDetails[] entries;
    /**
     * Kept independently of the array: equality needs both the array contents and this number to
     * match.
     */
    public int size;

    @Override
    public final boolean equals(Object obj) {
        boolean result;
        block7:
        {
            block6:
            {
                if (this == obj) break block6;
                if (!(obj instanceof IndexedArrayParcel) || !Arrays.equals(this.entries, ((IndexedArrayParcel)obj).entries) || !kotlin.jvm.internal.Intrinsics.areEqual(this.size, ((IndexedArrayParcel)obj).size)) break block7;
            }
            result = true;
            return result;
        }
        result = false;
        return result;
    }

    @Override
    public final int hashCode() {
        // The two are combined as 31*(31 + arrayHash) + size. A null array with size 2 gives 963.
        Object[] values = new Object[]{Arrays.hashCode(this.entries), this.size};
        return Arrays.hashCode(values);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = a0_2.s0(20293, parcel);
        a0_2.q0(parcel, 1, this.entries, flags);
        a0_2.u0(parcel, 2, 4);
        int size = this.size;
        parcel.writeInt(size);
        a0_2.t0(start, parcel);
    }

    public IndexedArrayParcel() {
        super(0);
    }
}

/*
 * Wraps an ImageInfo array as a parcelable value with content-based equals and hashCode. The array
 * is written through q0 as field 2.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.core.app.a0_2;

import java.util.Arrays;

public final class PassArrayParcel extends safeparcel.SafeParcelableBase {
    /**
     * The creator comes from parcelables.ParcelableCreators with argument 26, not from
     * SafeParcelCreators.
     */
    public static final Parcelable.Creator<PassArrayParcel> CREATOR = new parcelables.ParcelableCreators(26);
    public ImageInfo[] passes;

    @Override
    public final boolean equals(Object obj) {
        boolean result;
        block7:
        {
            ImageInfo[] imageInfoArray;
            block6:
            {
                if (this == obj) break block6;
                if (!(obj instanceof PassArrayParcel) || !Arrays.equals(this.passes, imageInfoArray = ((PassArrayParcel)obj).passes)) break block7;
            }
            result = true;
            return result;
        }
        result = false;
        return result;
    }

    @Override
    public final int hashCode() {
        // The hash is 31 plus Arrays.hashCode of the array, which combines the element hashes in
        // order. Reordering the same ImageInfo objects therefore generally changes it.
        return Arrays.hashCode(new Object[]{Arrays.hashCode(this.passes)});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = a0_2.s0(20293, parcel);
        // Field 2 is the only field written, with no field 1, the same layout as
        // BitmapArrayParcel.
        a0_2.q0(parcel, 2, this.passes, flags);
        a0_2.t0(start, parcel);
    }

    public PassArrayParcel() {
        super(0);
    }
}

/*
 * Wraps a Bitmap array as a parcelable value, comparing and hashing it element by element through
 * Arrays. writeToParcel passes the array and the caller's flags to q0 between s0 and t0.
 */
package app.parcel;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.core.app.a0_2;

import java.util.Arrays;

public final class BitmapArrayParcel extends safeparcel.SafeParcelableBase {
    public static final Parcelable.Creator<BitmapArrayParcel> CREATOR = new SafeParcelCreators(8);
    public Bitmap[] bitmaps;

    @Override
    public final boolean equals(Object obj) {
        boolean result;
        block7:
        {
            Bitmap[] bitmapArray;
            block6:
            {
                if (this == obj) break block6;
                // Arrays.equals compares the lengths, then each pair of elements in order with the
                // element's own equals. Two null arrays count as equal.
                if (!(obj instanceof BitmapArrayParcel) || !Arrays.equals(this.bitmaps, bitmapArray = ((BitmapArrayParcel)obj).bitmaps)) break block7;
            }
            result = true;
            return result;
        }
        result = false;
        return result;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{Arrays.hashCode(this.bitmaps)});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = a0_2.s0(20293, parcel);
        // Field number 2 is used here, and no field 1 is written.
        a0_2.q0(parcel, 2, this.bitmaps, flags);
        a0_2.t0(start, parcel);
    }

    public BitmapArrayParcel() {
        super(0);
    }
}

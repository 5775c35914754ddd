/*
 * Wraps one byte array as a parcelable value. equals and hashCode go by the array's contents.
 * writeToParcel writes the array as field 1 between an s0 call and a t0 call, and t0 receives s0's
 * result.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.core.app.a0_2;

import java.util.Arrays;

public final class BinaryPayloadParcel extends safeparcel.SafeParcelableBase {
    public static final Parcelable.Creator<BinaryPayloadParcel> CREATOR = new SafeParcelCreators(7);
    /**
     * This may be null: Arrays.equals counts two null arrays as equal, and Arrays.hashCode of null
     * is 0.
     */
    public byte[] payload;

    @Override
    public final boolean equals(Object obj) {
        boolean result;
        block7:
        {
            block6:
            {
                // The same reference breaks out of block6 straight to true. A wrong type or
                // different contents breaks out of block7 to false.
                if (this == obj) break block6;
                if (!(obj instanceof BinaryPayloadParcel) || !Arrays.equals(this.payload, ((BinaryPayloadParcel)obj).payload)) break block7;
            }
            result = true;
            return result;
        }
        result = false;
        return result;
    }

    @Override
    public final int hashCode() {
        // Wrapping one hash in a one-element array gives 31 plus the contents hash, so an empty
        // array hashes to 32 and a null one to 31.
        return Arrays.hashCode(new Object[]{Arrays.hashCode(this.payload)});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = a0_2.s0(20293, parcel);
        a0_2.d0(parcel, 1, this.payload, false);
        a0_2.t0(start, parcel);
    }

    public BinaryPayloadParcel() {
        super(0);
    }
}

/*
 * Holds one byte array for parceling, and treats two holders as equal when their arrays have the
 * same contents.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.core.app.a0_2;

import common.SafeParcelableBase;

import java.util.Arrays;

public final class BlobHolder extends SafeParcelableBase {
    public static final Parcelable.Creator<BlobHolder> CREATOR = new AddressSearchContinuation(16);
    public byte[] data;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof BlobHolder) {
            BlobHolder blobHolder = (BlobHolder) obj;
            // Contents decide: arrays {1,2} and {1,2} match even as separate objects, and two null
            // arrays also match.
            if (Arrays.equals(this.data, blobHolder.data)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The array's content hash is boxed and hashed again, so a null array gives 31 + 0 = 31.
        return Arrays.hashCode(new Object[]{Integer.valueOf(Arrays.hashCode(this.data))});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int start = a0_2.s0(20293, parcel);
        // The byte array is written under id 1.
        a0_2.d0(parcel, 1, this.data, false);
        a0_2.t0(start, parcel);
    }

    public BlobHolder() {
        super(0);
    }
}

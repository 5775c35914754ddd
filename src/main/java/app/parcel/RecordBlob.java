/*
 * Holds a name, a type, an enabled flag, a byte array and an int size for parceling. Equality
 * covers all five fields and compares the byte array by content.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.core.app.a0_2;

import common.SafeParcelableBase;
import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

public final class RecordBlob extends SafeParcelableBase {
    public static final Parcelable.Creator<RecordBlob> CREATOR = new AddressSearchContinuation(12);
    public String name;
    public String type;
    public boolean enabled;
    public byte[] data;
    /**
     * Size is kept apart from the data field; no code here ties it to data.length.
     */
    public int size;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof RecordBlob) {
            RecordBlob recordBlob = (RecordBlob) obj;
            // The byte arrays are compared by content, while enabled and size are boxed and
            // compared by value.
            if (Intrinsics.areEqual(this.name, recordBlob.name) && Intrinsics.areEqual(this.type, recordBlob.type) && Intrinsics.areEqual(Boolean.valueOf(this.enabled), Boolean.valueOf(recordBlob.enabled)) && Arrays.equals(this.data, recordBlob.data) && Intrinsics.areEqual(Integer.valueOf(this.size), Integer.valueOf(recordBlob.size))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The data array adds its content hash, matching the Arrays.equals test above; a null
        // array adds 0.
        return Arrays.hashCode(new Object[]{this.name, this.type, Boolean.valueOf(this.enabled), Integer.valueOf(Arrays.hashCode(this.data)), Integer.valueOf(this.size)});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int start = a0_2.s0(20293, parcel);
        a0_2.n0(parcel, 1, this.name, false);
        a0_2.n0(parcel, 2, this.type, false);
        boolean enabledValue = this.enabled;
        a0_2.u0(parcel, 3, 4);
        // Enabled goes out under id 3 as 1 or 0, between the strings at ids 1 and 2 and the data
        // at id 4.
        parcel.writeInt(enabledValue ? 1 : 0);
        a0_2.d0(parcel, 4, this.data, false);
        int sizeValue = this.size;
        // Size closes the layout at id 5 and is written by the writeInt call that follows.
        a0_2.u0(parcel, 5, 4);
        parcel.writeInt(sizeValue);
        a0_2.t0(start, parcel);
    }

    public RecordBlob() {
        super(0);
    }
}

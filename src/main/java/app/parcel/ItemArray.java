/*
 * Wraps an array of ItemEntry objects for parceling, with equality decided by the array's
 * contents.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.core.app.a0_2;

import common.SafeParcelableBase;

import java.util.Arrays;

public final class ItemArray extends SafeParcelableBase {
    public static final Parcelable.Creator<ItemArray> CREATOR = new AddressSearchContinuation(1);
    public ItemEntry[] items;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof ItemArray) {
            ItemArray itemArray = (ItemArray) obj;
            // The arrays match when both are null, or when they have equal length and every pair
            // of elements is equal. An empty array does not equal a null one.
            if (Arrays.equals(this.items, itemArray.items)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // An empty array has content hash 1, which gives 31 + 1 = 32; a null array gives 31.
        return Arrays.hashCode(new Object[]{Integer.valueOf(Arrays.hashCode(this.items))});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int start = a0_2.s0(20293, parcel);
        // The array is written under id 1 with the writeToParcel flags.
        a0_2.q0(parcel, 1, this.items, i);
        a0_2.t0(start, parcel);
    }

    public ItemArray() {
        super(0);
    }
}

/*
 * Wraps a single ItemInfo for parceling, and leaves equality and hashing to that object.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.core.app.a0_2;

import common.SafeParcelableBase;
import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

public final class ItemHolder extends SafeParcelableBase {
    public static final Parcelable.Creator<ItemHolder> CREATOR = new AddressSearchContinuation(0);
    public ItemInfo item;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof ItemHolder) {
            ItemHolder itemHolder = (ItemHolder) obj;
            // Equality follows ItemInfo's own equals; if both items are null, the holders are
            // equal.
            if (Intrinsics.areEqual(this.item, itemHolder.item)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The result is 31 plus the item's hash, or exactly 31 for a null item.
        return Arrays.hashCode(new Object[]{this.item});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int start = a0_2.s0(20293, parcel);
        // The item goes out under id 1, with the writeToParcel flags passed along.
        a0_2.m0(parcel, 1, this.item, i, false);
        a0_2.t0(start, parcel);
    }

    public ItemHolder() {
        super(0);
    }
}

/*
 * Wraps a NotificationPayload array as a parcelable value with content-based equals and hashCode.
 * The array goes through q0 as field 1 with the caller's flags.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.core.app.a0_2;

import java.util.Arrays;

public final class ItemArrayParcel extends safeparcel.SafeParcelableBase {
    public static final Parcelable.Creator<ItemArrayParcel> CREATOR = new SafeParcelCreators(10);
    /**
     * This may be null: a null array equals another null array and hashes to 31 below.
     */
    public NotificationPayload[] items;

    @Override
    public final boolean equals(Object obj) {
        boolean result;
        block7:
        {
            NotificationPayload[] notificationPayloadArray;
            block6:
            {
                if (this == obj) break block6;
                // Elements are compared in order with each NotificationPayload's own equals, and
                // arrays of different lengths are never equal.
                if (!(obj instanceof ItemArrayParcel) || !Arrays.equals(this.items, notificationPayloadArray = ((ItemArrayParcel)obj).items)) break block7;
            }
            result = true;
            return result;
        }
        result = false;
        return result;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{Arrays.hashCode(this.items)});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = a0_2.s0(20293, parcel);
        a0_2.q0(parcel, 1, this.items, flags);
        a0_2.t0(start, parcel);
    }

    public ItemArrayParcel() {
        super(0);
    }
}

/*
 * Groups an array of PageEntry, an array of ExtraEntry and two bitmaps for parceling. Equality and
 * hashing cover all four fields, using content comparison for the arrays and each object's own
 * equals for the bitmaps.
 */
package app.parcel;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.core.app.a0_2;

import common.SafeParcelableBase;
import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

public final class BundleData extends SafeParcelableBase {
    public static final Parcelable.Creator<BundleData> CREATOR = new AddressSearchContinuation(2);
    public PageEntry[] entries;
    public Bitmap icon;
    public Bitmap largeIcon;
    public ExtraEntry[] extras;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof BundleData) {
            BundleData bundleData = (BundleData) obj;
            // Arrays.equals pairs elements by position, so the same entries in a different order
            // do not match.
            if (Arrays.equals(this.entries, bundleData.entries) && Intrinsics.areEqual(this.icon, bundleData.icon) && Intrinsics.areEqual(this.largeIcon, bundleData.largeIcon) && Arrays.equals(this.extras, bundleData.extras)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Both arrays are reduced to their content hashes first, so equal contents give equal
        // hashes even when the arrays are separate objects.
        return Arrays.hashCode(new Object[]{Integer.valueOf(Arrays.hashCode(this.entries)), this.icon, this.largeIcon, Integer.valueOf(Arrays.hashCode(this.extras))});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int start = a0_2.s0(20293, parcel);
        // Ids 1 to 4 follow the field order; the two arrays go through q0 and the two bitmaps
        // through m0, and all four calls receive the writeToParcel flags.
        a0_2.q0(parcel, 1, this.entries, i);
        a0_2.m0(parcel, 2, this.icon, i, false);
        a0_2.m0(parcel, 3, this.largeIcon, i, false);
        a0_2.q0(parcel, 4, this.extras, i);
        a0_2.t0(start, parcel);
    }

    public BundleData() {
        super(0);
    }
}

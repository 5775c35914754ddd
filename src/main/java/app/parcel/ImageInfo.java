/*
 * Pairs a LabelInfo with a Bitmap for parceling, with equality and hashing over both fields.
 */
package app.parcel;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.core.app.a0_2;

import common.SafeParcelableBase;
import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

public final class ImageInfo extends SafeParcelableBase {
    public static final Parcelable.Creator<ImageInfo> CREATOR = new AddressSearchContinuation(13);
    public LabelInfo info;
    public Bitmap image;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof ImageInfo) {
            ImageInfo imageInfo = (ImageInfo) obj;
            // The nested LabelInfo is compared through its own equals, which checks code and
            // label. Two ImageInfo objects holding separately built but matching labels are
            // therefore equal when their images also match.
            if (Intrinsics.areEqual(this.info, imageInfo.info) && Intrinsics.areEqual(this.image, imageInfo.image)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The hash is 31 * (31 + info hash) + image hash, and a null field counts as 0.
        return Arrays.hashCode(new Object[]{this.info, this.image});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int start = a0_2.s0(20293, parcel);
        // Both fields go through m0, under ids 1 and 2, with the writeToParcel flags.
        a0_2.m0(parcel, 1, this.info, i, false);
        a0_2.m0(parcel, 2, this.image, i, false);
        a0_2.t0(start, parcel);
    }

    public ImageInfo() {
        super(0);
    }
}

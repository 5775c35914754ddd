/*
 * Pairs an int code with a string label for parceling. ImageInfo embeds one and compares it
 * through this equals.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.core.app.a0_2;

import common.SafeParcelableBase;
import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

public final class LabelInfo extends SafeParcelableBase {
    public static final Parcelable.Creator<LabelInfo> CREATOR = new AddressSearchContinuation(14);
    public int code;
    public String label;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof LabelInfo) {
            LabelInfo labelInfo = (LabelInfo) obj;
            // The int codes are boxed for areEqual, which compares them by value; labels follow
            // String.equals, and two nulls match.
            if (Intrinsics.areEqual(this.code, labelInfo.code) && Intrinsics.areEqual(this.label, labelInfo.label)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // For code 0 and a null label the hash is 31 * (31 + 0) + 0 = 961.
        return Arrays.hashCode(new Object[]{this.code, this.label});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int start = a0_2.s0(20293, parcel);
        int codeValue = this.code;
        // The code is written under id 1 by the writeInt call that follows, and the label then
        // goes under id 2.
        a0_2.u0(parcel, 1, 4);
        parcel.writeInt(codeValue);
        a0_2.n0(parcel, 2, this.label, false);
        a0_2.t0(start, parcel);
    }

    public LabelInfo() {
        super(0);
    }
}

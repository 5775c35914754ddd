/*
 * Holds a single int version number for parceling. NotificationPayload uses it as its header and
 * compares headers through this equals.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.core.app.a0_2;

import common.SafeParcelableBase;
import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

public final class VersionCode extends SafeParcelableBase {
    public static final Parcelable.Creator<VersionCode> CREATOR = new AddressSearchContinuation(11);
    public int versionCode;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof VersionCode) {
            VersionCode versionCode = (VersionCode) obj;
            // The int values are boxed for areEqual and compared by value, so only the number
            // decides equality.
            if (Intrinsics.areEqual(this.versionCode, versionCode.versionCode)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Example: versionCode 5 hashes to 31 + 5 = 36.
        return Arrays.hashCode(new Object[]{this.versionCode});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int start = a0_2.s0(20293, parcel);
        int versionCodeValue = this.versionCode;
        // The number is written under id 1 by the writeInt call that follows.
        a0_2.u0(parcel, 1, 4);
        parcel.writeInt(versionCodeValue);
        a0_2.t0(start, parcel);
    }

    public VersionCode() {
        super(0);
    }
}

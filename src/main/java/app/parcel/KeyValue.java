/*
 * Holds a string key and a string value for parceling; two pairs are equal only when both strings
 * match.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.core.app.a0_2;

import common.SafeParcelableBase;
import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

public final class KeyValue extends SafeParcelableBase {
    public static final Parcelable.Creator<KeyValue> CREATOR = new AddressSearchContinuation(4);
    public String key;
    public String value;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof KeyValue) {
            KeyValue keyValue = (KeyValue) obj;
            // areEqual treats two nulls as equal, so a pair with a null key matches another with a
            // null key and the same value.
            if (Intrinsics.areEqual(this.key, keyValue.key) && Intrinsics.areEqual(this.value, keyValue.value)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The hash is 31 * (31 + key hash) + value hash; when both strings are null that is 31 *
        // 31 = 961.
        return Arrays.hashCode(new Object[]{this.key, this.value});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int start = a0_2.s0(20293, parcel);
        // The key goes under id 1 and the value under id 2.
        a0_2.n0(parcel, 1, this.key, false);
        a0_2.n0(parcel, 2, this.value, false);
        a0_2.t0(start, parcel);
    }

    public KeyValue() {
        super(0);
    }
}

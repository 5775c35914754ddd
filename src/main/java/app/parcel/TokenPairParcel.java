/*
 * Pairs a key string with a value string as one parcelable value. Both must match for equality,
 * both feed the hash, and they are written as fields 1 and 2.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.core.app.a0_2;

import java.util.Arrays;

public final class TokenPairParcel extends safeparcel.SafeParcelableBase {
    public static final Parcelable.Creator<TokenPairParcel> CREATOR = new SafeParcelCreators(3);
    public String key;
    public String value;

    @Override
    public final boolean equals(Object obj) {
        boolean result;
        block7:
        {
            block6:
            {
                if (this == obj) break block6;
                // Both strings must match; a null-safe equality is used for each field,
                // including when either may be null.
                if (!(obj instanceof TokenPairParcel) || !kotlin.jvm.internal.Intrinsics.areEqual(this.key, ((TokenPairParcel)obj).key) || !kotlin.jvm.internal.Intrinsics.areEqual(this.value, ((TokenPairParcel)obj).value)) break block7;
            }
            result = true;
            return result;
        }
        result = false;
        return result;
    }

    @Override
    public final int hashCode() {
        // The hash is 31 * (31 + key hash) + value hash. Both null gives 961, and swapping key and
        // value generally changes the result.
        return Arrays.hashCode(new Object[]{this.key, this.value});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = a0_2.s0(20293, parcel);
        // The key takes field number 1 and the value field number 2, so swapping these two lines
        // would swap the fields' numbers.
        a0_2.n0(parcel, 1, this.key, false);
        a0_2.n0(parcel, 2, this.value, false);
        a0_2.t0(start, parcel);
    }

    public TokenPairParcel() {
        super(0);
    }
}

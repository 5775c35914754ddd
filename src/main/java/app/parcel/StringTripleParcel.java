/*
 * Three strings held as one parcelable value. Equality and hashing go field by field in the order
 * first, second, third, and the strings are written as fields 1 to 3.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.core.app.a0_2;

import java.util.Arrays;

public final class StringTripleParcel extends safeparcel.SafeParcelableBase {
    /**
     * Its creator comes from AddressSearchContinuation with argument 7, not from
     * SafeParcelCreators.
     */
    public static final Parcelable.Creator<StringTripleParcel> CREATOR = new AddressSearchContinuation(7);
    public String first;
    public String second;
    public String third;

    @Override
    public final boolean equals(Object obj) {
        boolean result;
        block6:
        {
            Object otherFirst;
            block5:
            {
                block4:
                {
                    if (this == obj) break block4;
                    // Every string comparison is null-safe: two nulls match, but a null and a
                    // non-null do not. The first mismatch breaks out of block5 to false.
                    if (!(obj instanceof StringTripleParcel) || !kotlin.jvm.internal.Intrinsics.areEqual(this.first, otherFirst = ((StringTripleParcel)obj).first) || !kotlin.jvm.internal.Intrinsics.areEqual(this.second, ((StringTripleParcel)obj).second) || !kotlin.jvm.internal.Intrinsics.areEqual(this.third, ((StringTripleParcel)obj).third)) break block5;
                }
                result = true;
                // The match path breaks out to the single return below, as in CardRecordParcel.
                break block6;
            }
            result = false;
        }
        return result;
    }

    @Override
    public final int hashCode() {
        String second = this.second;
        String third = this.third;
        // Order matters. first="a" with the others null hashes to 123008, while third="a" with the
        // others null gives 29791 + 97 = 29888.
        Object[] values = new Object[]{this.first, second, third};
        return Arrays.hashCode(values);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = a0_2.s0(20293, parcel);
        a0_2.n0(parcel, 1, this.first, false);
        a0_2.n0(parcel, 2, this.second, false);
        a0_2.n0(parcel, 3, this.third, false);
        a0_2.t0(start, parcel);
    }

    public StringTripleParcel() {
        super(0);
    }
}

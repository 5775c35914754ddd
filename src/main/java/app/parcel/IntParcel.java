/*
 * Immutable parcelable holding one int type set in the constructor. Equality and the hash depend
 * on that int only, and it is written as field 1.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.core.app.a0_2;

import java.util.Arrays;

public final class IntParcel extends safeparcel.SafeParcelableBase {
    @NonNull
    public static final Parcelable.Creator<IntParcel> CREATOR = new SafeParcelCreators(6);
    /**
     * Final and assigned only in the constructor, so an instance's hash never changes.
     */
    public final int type;

    public IntParcel(int type) {
        super(0);
        this.type = type;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean result;
        block5:
        {
            // No identity shortcut is taken here. instanceof alone rejects null and other types,
            // and an instance still equals itself through the int comparison.
            if (!(obj instanceof IntParcel) || !kotlin.jvm.internal.Intrinsics.areEqual(this.type, ((IntParcel)obj).type)) break block5;
            result = true;
            return result;
        }
        result = false;
        return result;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.type});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = a0_2.s0(20293, parcel);
        a0_2.u0(parcel, 1, 4);
        int value = this.type;
        parcel.writeInt(value);
        a0_2.t0(start, parcel);
    }
}

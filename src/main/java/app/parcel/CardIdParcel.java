/*
 * Parcelable holder of one int. Equality compares the boxed values, so it holds exactly when the
 * numbers match, and the int is written as field 1.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.core.app.a0_2;

import java.util.Arrays;

public final class CardIdParcel extends safeparcel.SafeParcelableBase {
    public static final Parcelable.Creator<CardIdParcel> CREATOR = new SafeParcelCreators(5);
    public int cardNumber;

    @Override
    public final boolean equals(Object obj) {
        boolean result;
        block7:
        {
            block6:
            {
                // The same reference breaks out of block6 straight to true. Otherwise a wrong type
                // or a different number breaks out of block7 to false.
                if (this == obj) break block6;
                if (!(obj instanceof CardIdParcel) || !kotlin.jvm.internal.Intrinsics.areEqual(this.cardNumber, ((CardIdParcel)obj).cardNumber)) break block7;
            }
            result = true;
            return result;
        }
        result = false;
        return result;
    }

    @Override
    public final int hashCode() {
        // The boxed int in a one-element array hashes to 31 plus the number, so a cardNumber of 5
        // gives 36.
        return Arrays.hashCode(new Object[]{this.cardNumber});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = a0_2.s0(20293, parcel);
        a0_2.u0(parcel, 1, 4);
        int value = this.cardNumber;
        parcel.writeInt(value);
        a0_2.t0(start, parcel);
    }

    public CardIdParcel() {
        super(0);
    }
}

/*
 * Parcelable record of six fields: an int, a boolean, two strings and two nested objects. equals,
 * hashCode and writeToParcel visit them in the same order (version, enabled, name, label, config,
 * settings), and writeToParcel numbers them fields 1 to 6. A new field must be added to all three
 * methods to be compared, hashed and written.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.core.app.a0_2;

import java.util.Arrays;

public final class PaymentDetailsParcel extends safeparcel.SafeParcelableBase {
    public static final Parcelable.Creator<PaymentDetailsParcel> CREATOR = new SafeParcelCreators(2);
    public int version;
    public boolean enabled;
    public String name;
    public String label;
    public ConfigDetails config;
    public RecordDetails settings;

    @Override
    public final boolean equals(Object obj) {
        boolean result;
        block7:
        {
            block6:
            {
                if (this == obj) break block6;
                // version and enabled are boxed for Intrinsics.areEqual, so they compare by value.
                // The strings and nested objects compare with null-safe equals, so two nulls
                // match.
                if (!(obj instanceof PaymentDetailsParcel) || !kotlin.jvm.internal.Intrinsics.areEqual(this.version, ((PaymentDetailsParcel)obj).version) || !kotlin.jvm.internal.Intrinsics.areEqual(this.enabled, ((PaymentDetailsParcel)obj).enabled) || !kotlin.jvm.internal.Intrinsics.areEqual(this.name, ((PaymentDetailsParcel)obj).name) || !kotlin.jvm.internal.Intrinsics.areEqual(this.label, ((PaymentDetailsParcel)obj).label) || !kotlin.jvm.internal.Intrinsics.areEqual(this.config, ((PaymentDetailsParcel)obj).config) || !kotlin.jvm.internal.Intrinsics.areEqual(this.settings, ((PaymentDetailsParcel)obj).settings)) break block7;
            }
            result = true;
            return result;
        }
        result = false;
        return result;
    }

    @Override
    public final int hashCode() {
        // Slots 2 to 5 start as null and are filled just below with the remaining fields in the
        // same positions. Boolean.hashCode gives 1237 for a false enabled and 1231 for a true one.
        Object[] values = new Object[]{this.version, this.enabled, null, null, null, null};
        ConfigDetails config = this.config;
        RecordDetails recordDetails = this.settings;
        values[2] = this.name;
        values[3] = this.label;
        values[4] = config;
        values[5] = recordDetails;
        return Arrays.hashCode(values);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = a0_2.s0(20293, parcel);
        a0_2.u0(parcel, 1, 4);
        int version = this.version;
        parcel.writeInt(version);
        a0_2.u0(parcel, 2, 4);
        boolean enabled = this.enabled;
        // The boolean is stored as an int under field 2: 1 for true and 0 for false.
        parcel.writeInt(enabled ? 1 : 0);
        // Strings go through n0 and nested objects through m0, each with false as the last
        // argument.
        a0_2.n0(parcel, 3, this.name, false);
        a0_2.n0(parcel, 4, this.label, false);
        a0_2.m0(parcel, 5, this.config, flags, false);
        a0_2.m0(parcel, 6, this.settings, flags, false);
        a0_2.t0(start, parcel);
    }

    public PaymentDetailsParcel() {
        super(0);
    }
}

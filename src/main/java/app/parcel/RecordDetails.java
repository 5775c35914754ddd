/*
 * Carries three strings and an ActionConfig for parceling, with two records equal when all four
 * fields match.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.core.app.a0_2;

import common.SafeParcelableBase;
import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

public final class RecordDetails extends SafeParcelableBase {
    public static final Parcelable.Creator<RecordDetails> CREATOR = new AddressSearchContinuation(9);
    public String title;
    public String subtitle;
    public String body;
    public ActionConfig config;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof RecordDetails) {
            RecordDetails recordDetails = (RecordDetails) obj;
            // The strings follow String.equals and the ActionConfig its own equals, and a null
            // field matches only a null field.
            if (Intrinsics.areEqual(this.title, recordDetails.title) && Intrinsics.areEqual(this.subtitle, recordDetails.subtitle) && Intrinsics.areEqual(this.body, recordDetails.body) && Intrinsics.areEqual(this.config, recordDetails.config)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The hash folds title, subtitle, body and config in that order; all four null gives 31^4
        // = 923521.
        return Arrays.hashCode(new Object[]{this.title, this.subtitle, this.body, this.config});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int start = a0_2.s0(20293, parcel);
        a0_2.n0(parcel, 1, this.title, false);
        a0_2.n0(parcel, 2, this.subtitle, false);
        a0_2.n0(parcel, 3, this.body, false);
        // The ActionConfig goes through m0 under id 4 with the writeToParcel flags, after the
        // three strings at ids 1 to 3.
        a0_2.m0(parcel, 4, this.config, i, false);
        a0_2.t0(start, parcel);
    }

    public RecordDetails() {
        super(0);
    }
}

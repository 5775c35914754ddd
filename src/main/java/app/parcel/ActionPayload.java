/*
 * Carries an int code, a PendingIntent and an array of byte arrays across a Parcel, and compares
 * and hashes instances over the same three fields.
 */
package app.parcel;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.core.app.a0_2;

import common.SafeParcelableBase;
import kotlin.jvm.internal.Intrinsics;
import creator.IndexedCreator;

import java.util.Arrays;

public final class ActionPayload extends SafeParcelableBase {
    public static final Parcelable.Creator<ActionPayload> CREATOR = new IndexedCreator(29);
    public int code;
    public PendingIntent intent;
    public byte[][] blobs;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof ActionPayload) {
            ActionPayload actionPayload = (ActionPayload) obj;
            // The int codes are boxed and compared by value; the outer blobs arrays match when
            // both are null or when they have the same length and each pair of elements passes
            // equals.
            if (Intrinsics.areEqual(this.code, actionPayload.code) && Intrinsics.areEqual(this.intent, actionPayload.intent) && Arrays.equals(this.blobs, actionPayload.blobs)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The blobs field contributes its Arrays.hashCode rather than the array object, which
        // keeps the hash in step with the Arrays.equals test above.
        return Arrays.hashCode(new Object[]{this.code, this.intent, Integer.valueOf(Arrays.hashCode(this.blobs))});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int start = a0_2.s0(20293, parcel);
        int codeValue = this.code;
        // The code is written under id 1 by the writeInt call that follows; the intent and blobs
        // use ids 2 and 4, and nothing is written under id 3.
        a0_2.u0(parcel, 1, 4);
        parcel.writeInt(codeValue);
        a0_2.m0(parcel, 2, this.intent, i, false);
        a0_2.e0(parcel, 4, this.blobs);
        a0_2.t0(start, parcel);
    }

    public ActionPayload() {
        super(0);
    }
}

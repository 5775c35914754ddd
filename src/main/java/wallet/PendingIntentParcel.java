/*
 * Wraps one PendingIntent, written as field 1, and passes the caller's flags through to that
 * nested write. The field is null until it is assigned.
 */
package wallet;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.core.app.a0_2;

import safeparcel.SafeParcelableBase;

public final class PendingIntentParcel extends SafeParcelableBase {

    @NonNull
    public static final Parcelable.Creator<PendingIntentParcel> CREATOR =
            new ParcelCreators(17);
    public PendingIntent pendingIntent;

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int stamp = a0_2.s0(20293, dest);
        a0_2.m0(dest, 1, pendingIntent, flags, false);
        a0_2.t0(stamp, dest);
    }

    public PendingIntentParcel() {
        super(0);
    }
}

/*
 * Bundles notification content for writing to a Parcel: an int code, four strings, two bitmaps, a
 * PendingIntent and an int priority. equals and hashCode take all nine fields in declaration
 * order. writeToParcel gives them ids 1 to 9 in a different order, so the ids, not the field
 * order, set the layout.
 */
package app.parcel;

import android.app.PendingIntent;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.core.app.a0_2;

import common.SafeParcelableBase;
import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

public final class NotificationDetails extends SafeParcelableBase {
    public static final Parcelable.Creator<NotificationDetails> CREATOR = new AddressSearchContinuation(15);
    public int code;
    public String title;
    public Bitmap largeIcon;
    public String text;
    public String subtitle;
    public String channel;
    public Bitmap icon;
    public PendingIntent contentIntent;
    public int priority;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof NotificationDetails) {
            NotificationDetails notificationDetails = (NotificationDetails) obj;
            // All nine fields must match. The two ints are compared by value after boxing, the
            // other fields through their own equals, and a null matches only a null.
            if (Intrinsics.areEqual(this.code, notificationDetails.code) && Intrinsics.areEqual(this.title, notificationDetails.title) && Intrinsics.areEqual(this.largeIcon, notificationDetails.largeIcon) && Intrinsics.areEqual(this.text, notificationDetails.text) && Intrinsics.areEqual(this.subtitle, notificationDetails.subtitle) && Intrinsics.areEqual(this.channel, notificationDetails.channel) && Intrinsics.areEqual(this.icon, notificationDetails.icon) && Intrinsics.areEqual(this.contentIntent, notificationDetails.contentIntent) && Intrinsics.areEqual(Integer.valueOf(this.priority), Integer.valueOf(notificationDetails.priority))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The hash follows declaration order rather than parcel id order; that does no harm,
        // because hashCode is never written to the parcel.
        return Arrays.hashCode(new Object[]{this.code, this.title, this.largeIcon, this.text, this.subtitle, this.channel, this.icon, this.contentIntent, Integer.valueOf(this.priority)});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int start = a0_2.s0(20293, parcel);
        // The code comes first, under id 1, written by writeInt right after the u0 call.
        int codeValue = this.code;
        a0_2.u0(parcel, 1, 4);
        parcel.writeInt(codeValue);
        a0_2.n0(parcel, 2, this.title, false);
        a0_2.m0(parcel, 3, this.largeIcon, i, false);
        a0_2.n0(parcel, 4, this.text, false);
        a0_2.n0(parcel, 5, this.subtitle, false);
        // The icon takes id 6 and contentIntent id 7, so channel, although declared before icon,
        // is written later as id 8.
        a0_2.m0(parcel, 6, this.icon, i, false);
        a0_2.m0(parcel, 7, this.contentIntent, i, false);
        a0_2.n0(parcel, 8, this.channel, false);
        int priorityValue = this.priority;
        // Priority closes the layout at id 9 and is written the same way as code.
        a0_2.u0(parcel, 9, 4);
        parcel.writeInt(priorityValue);
        // The start value returned by the opening call is handed back here, so every field write
        // has to sit between these two calls.
        a0_2.t0(start, parcel);
    }

    public NotificationDetails() {
        super(0);
    }
}

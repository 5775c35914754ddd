/*
 * An immutable notification payload: a VersionCode header, five strings, two bitmaps, a
 * PendingIntent and an int count, all fixed when the object is built. Because every field is final
 * and the only constructor takes all ten values, an instance never changes after it is created.
 * equals and hashCode cover all ten fields. writeToParcel writes them under ids 1 to 10 in
 * declaration order, so adding a field means choosing a new id after 10.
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

public final class NotificationPayload extends SafeParcelableBase {
    public static final Parcelable.Creator<NotificationPayload> CREATOR = new AddressSearchContinuation(10);
    /**
     * The header is a VersionCode, whose equality compares only its versionCode, so two separately
     * built headers with the same number match here.
     */
    public final VersionCode header;
    public final String title;
    public final String text;
    public final String subText;
    public final Bitmap image;
    public final String label;
    public final PendingIntent contentIntent;
    public final String channel;
    public final Bitmap thumbnail;
    public final int count;

    /**
     * The arguments are stored exactly as given, with no checks: null strings, bitmaps or a null
     * intent are accepted, and count may be any int, including a negative one.
     */
    public NotificationPayload(VersionCode header, String title, String text, String subText, Bitmap image, String label, PendingIntent contentIntent, String channel, Bitmap thumbnail, int count) {
        super(0);
        this.header = header;
        this.title = title;
        this.text = text;
        this.subText = subText;
        this.image = image;
        this.label = label;
        this.contentIntent = contentIntent;
        this.channel = channel;
        this.thumbnail = thumbnail;
        this.count = count;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof NotificationPayload) {
            NotificationPayload notificationPayload = (NotificationPayload) obj;
            // The ten tests are joined by && and stop at the first mismatch. The header goes
            // through VersionCode.equals, the other objects through their own equals, and count is
            // compared by value.
            if (Intrinsics.areEqual(this.header, notificationPayload.header) && Intrinsics.areEqual(this.title, notificationPayload.title) && Intrinsics.areEqual(this.text, notificationPayload.text) && Intrinsics.areEqual(this.subText, notificationPayload.subText) && Intrinsics.areEqual(this.image, notificationPayload.image) && Intrinsics.areEqual(this.label, notificationPayload.label) && Intrinsics.areEqual(this.contentIntent, notificationPayload.contentIntent) && Intrinsics.areEqual(this.channel, notificationPayload.channel) && Intrinsics.areEqual(this.thumbnail, notificationPayload.thumbnail) && Intrinsics.areEqual(Integer.valueOf(this.count), Integer.valueOf(notificationPayload.count))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Arrays.hashCode folds the ten slots in order, multiplying the running result by 31
        // before adding each slot; a null reference adds 0 in its slot.
        return Arrays.hashCode(new Object[]{this.header, this.title, this.text, this.subText, this.image, this.label, this.contentIntent, this.channel, this.thumbnail, Integer.valueOf(this.count)});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int start = a0_2.s0(20293, parcel);
        // The header leads under id 1 and goes through m0 with the writeToParcel flags, like the
        // two bitmaps and the intent later on.
        a0_2.m0(parcel, 1, this.header, i, false);
        a0_2.n0(parcel, 2, this.title, false);
        a0_2.n0(parcel, 3, this.text, false);
        a0_2.n0(parcel, 4, this.subText, false);
        a0_2.m0(parcel, 5, this.image, i, false);
        a0_2.n0(parcel, 6, this.label, false);
        a0_2.m0(parcel, 7, this.contentIntent, i, false);
        a0_2.n0(parcel, 8, this.channel, false);
        a0_2.m0(parcel, 9, this.thumbnail, i, false);
        int countValue = this.count;
        // Count is the last field, at id 10, and the writeInt call right after this writes it.
        a0_2.u0(parcel, 10, 4);
        parcel.writeInt(countValue);
        a0_2.t0(start, parcel);
    }
}

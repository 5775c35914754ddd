/*
 * The value constructor always sets type 2 and routes the value by its runtime class into exactly
 * one of longValue, doubleValue or stringValue, leaving the other two null. The full constructor
 * copies its fields directly, except that with type 1 it takes the double from floatValue.
 * getValue reads the three slots back in long, double, string order. writeToParcel emits type,
 * name, timestamp, the three slots and origin, each under a fixed id.
 */
package app.analytics;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.core.app.a0_2;

import app.parcel.SafeParcelableBase;

/** A user attribute with a name, timestamp, origin and a long, double or string value. */
public final class UserAttribute extends SafeParcelableBase {

    public static final Parcelable.Creator<UserAttribute> CREATOR = new app.creator.ParcelCreator(24);

    /** Type of this UserAttribute; with type 1 the float value is stored as the double value. */
    public final int type;

    /** Name of this UserAttribute. */
    public final String name;

    /** Timestamp of this UserAttribute. */
    public final long timestamp;

    /** Value of this UserAttribute, if the UserAttribute is long. */
    public final Long longValue;

    public final String stringValue;

    /** String representation of the origin of this UserAttribute. */
    public final String origin;

    public final Double doubleValue;

    public UserAttribute(String name, String origin, long timestamp, Object value) {
        super(0);
        // Only name goes through checkNotEmpty; origin may be null or empty.
        app.common.ApiUrls.checkNotEmpty(name);
        this.type = 2;
        this.name = name;
        this.timestamp = timestamp;
        this.origin = origin;
        // A null value is accepted and leaves all three slots null, so getValue returns null.
        if (value == null) {
            this.longValue = null;
            this.doubleValue = null;
            this.stringValue = null;
        } else if (value instanceof Long) {
            this.longValue = (Long) value;
            this.doubleValue = null;
            this.stringValue = null;
        } else if (value instanceof String) {
            this.longValue = null;
            this.doubleValue = null;
            this.stringValue = (String) value;
        } else if (value instanceof Double) {
            this.longValue = null;
            this.doubleValue = (Double) value;
            this.stringValue = null;
        } else {
            throw new IllegalArgumentException("User attribute given of un-supported type");
        }
    }

    public UserAttribute(
            int type,
            String name,
            long timestamp,
            Long longValue,
            Float floatValue,
            String stringValue,
            String origin,
            Double doubleValue) {
        super(0);
        this.type = type;
        this.name = name;
        this.timestamp = timestamp;

        this.longValue = longValue;
        // With type 1, a Float of 1.5f becomes a doubleValue of 1.5 and the doubleValue argument
        // is ignored; a null Float gives null.
        if (type == 1) {
            this.doubleValue = floatValue != null ? floatValue.doubleValue() : null;
        } else {
            this.doubleValue = doubleValue;
        }

        this.stringValue = stringValue;
        this.origin = origin;
    }

    /**
     * Delegates to the value constructor, so type becomes 2, and a UserProperty value of an
     * unsupported class throws the same exception.
     */
    public UserAttribute(UserProperty raw) {
        this(raw.name, raw.origin, raw.timestamp, raw.value);
    }

    /** Returns the Object representation of the value. */
    public final Object getValue() {
        // The order matters only when more than one slot is set, which only the full constructor
        // allows.
        if (this.longValue != null) {
            return this.longValue;
        } else if (this.doubleValue != null) {
            return this.doubleValue;
        } else if (this.stringValue != null) {
            return this.stringValue;
        } else {
            return null;
        }
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = a0_2.s0(20293, parcel);
        a0_2.u0(parcel, 1, 4);
        parcel.writeInt(this.type);
        a0_2.n0(parcel, 2, this.name, false);
        a0_2.u0(parcel, 3, 8);
        parcel.writeLong(this.timestamp);
        a0_2.l0(parcel, 4, this.longValue);
        // Id 5 is skipped and no float is written, because type 1 already moved the float into
        // doubleValue, which goes out under id 8.
        a0_2.n0(parcel, 6, this.stringValue, false);
        a0_2.n0(parcel, 7, this.origin, false);
        a0_2.f0(parcel, 8, this.doubleValue);
        a0_2.t0(start, parcel);
    }
}

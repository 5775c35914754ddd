/*
 * Immutable record of app and event metadata, written to a Parcel as numbered fields between the
 * s0 and t0 calls. The first constructor checks appId with checkNotEmpty, turns an empty origin
 * into null, and forces previousTimestamp to 0 and campaign to null. The second constructor copies
 * every argument exactly as given. CREATOR is the Parcelable factory used to rebuild instances.
 */
package app.analytics;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.core.app.a0_2;

import app.parcel.SafeParcelableBase;

import java.util.ArrayList;
import java.util.List;

/** Parcelable metadata record. */
public final class ParcelableRecord extends SafeParcelableBase {
	public static final Parcelable.Creator<ParcelableRecord> CREATOR = new app.creator.ParcelCreator(25);
	public final String appId;
	public final String origin;
	public final String name;
	public final long timestamp;
	public final String channel;
	public final long duration;
	public final long sessionId;
	public final String locale;
	public final boolean enabled;
	public final boolean active;
	public final String source;
	public final long previousTimestamp;
	public final long startTimestamp;
	public final int level;
	public final boolean flag;
	public final boolean optOut;
	public final String label;
	public final Boolean consent;
	public final long eventTime;
	public final List entries;
	public final String campaign;
	public final String medium;
	public final String source2;
	public final String content;
	public final boolean sampled;
	public final long sampleRate;
	public final int version;
	public final String extra;
	public final int attempt;
	public final long retryDelay;
	public final String tag;
	public final String note;

	public ParcelableRecord(String appId, String origin, String name, long timestamp, String channel, long duration, long sessionId, String locale, boolean enabled, boolean active, String source, long startTimestamp, int level, boolean flag, boolean optOut, String label, Boolean consent, long eventTime, List entries, String medium, String source2, String content, boolean sampled, long sampleRate, int version, String extra, int attempt, long retryDelay, String tag, String note){
		super(0);
		app.common.ApiUrls.checkNotEmpty(appId);
		this.appId = appId;
		// Both an empty origin and a null origin end up stored as null, so readers need only a
		// null check; for example "" becomes null, while "app" is kept.
		this.origin = TextUtils.isEmpty(origin) ? null : origin;
		this.name = name;
		this.timestamp = timestamp;
		this.channel = channel;
		this.duration = duration;
		this.sessionId = sessionId;
		this.locale = locale;
		this.enabled = enabled;
		this.active = active;
		this.source = source;
		// This constructor takes no previous timestamp, so records built here always write 0 under
		// id 13.
		this.previousTimestamp = 0L;
		this.startTimestamp = startTimestamp;
		this.level = level;
		this.flag = flag;
		this.optOut = optOut;
		this.label = label;
		this.consent = consent;
		this.eventTime = eventTime;
		this.entries = entries;
		// There is no campaign parameter here, so campaign stays null for records built this way.
		this.campaign = null;
		this.medium = medium;
		this.source2 = source2;
		this.content = content;
		this.sampled = sampled;
		this.sampleRate = sampleRate;
		this.version = version;
		this.extra = extra;
		this.attempt = attempt;
		this.retryDelay = retryDelay;
		this.tag = tag;
		this.note = note;
	}

	/**
	 * Parameter order differs from the first constructor: here timestamp comes after active, while
	 * there it comes before channel. Positional calls must be matched to the right overload.
	 */
	public ParcelableRecord(String appId, String origin, String name, String channel, long duration, long sessionId, String locale, boolean enabled, boolean active, long timestamp, String source, long previousTimestamp, long startTimestamp, int level, boolean flag, boolean optOut, String label, Boolean consent, long eventTime, ArrayList entries, String campaign, String medium, String source2, String content, boolean sampled, long sampleRate, int version, String extra, int attempt, long retryDelay, String tag, String note){
		super(0);
		this.appId = appId;
		this.origin = origin;
		this.name = name;
		this.timestamp = timestamp;
		this.channel = channel;
		this.duration = duration;
		this.sessionId = sessionId;
		this.locale = locale;
		this.enabled = enabled;
		this.active = active;
		this.source = source;
		this.previousTimestamp = previousTimestamp;
		this.startTimestamp = startTimestamp;
		this.level = level;
		this.flag = flag;
		this.optOut = optOut;
		this.label = label;
		this.consent = consent;
		this.eventTime = eventTime;
		this.entries = entries;
		this.campaign = campaign;
		this.medium = medium;
		this.source2 = source2;
		this.content = content;
		this.sampled = sampled;
		this.sampleRate = sampleRate;
		this.version = version;
		this.extra = extra;
		this.attempt = attempt;
		this.retryDelay = retryDelay;
		this.tag = tag;
		this.note = note;
	}

	@Override
	public final void writeToParcel(Parcel parcel, int flags) {
		// The value returned by s0 is handed to t0 after the last field, so every field write must
		// happen between these two calls.
		int start = a0_2.s0(20293, parcel);
		a0_2.n0(parcel, 2, this.appId, false);
		a0_2.n0(parcel, 3, this.origin, false);
		a0_2.n0(parcel, 4, this.name, false);
		a0_2.n0(parcel, 5, this.channel, false);
		// Each primitive field is written as a u0 call with its field id, followed by the raw
		// value. The third argument pairs 8 with writeLong and 4 with writeInt.
		a0_2.u0(parcel, 6, 8);
		parcel.writeLong(this.duration);
		a0_2.u0(parcel, 7, 8);
		parcel.writeLong(this.sessionId);
		a0_2.n0(parcel, 8, this.locale, false);
		a0_2.u0(parcel, 9, 4);
		// Booleans are written as the int 1 or 0.
		parcel.writeInt(this.enabled ? 1 : 0);
		a0_2.u0(parcel, 10, 4);
		parcel.writeInt(this.active ? 1 : 0);
		a0_2.u0(parcel, 11, 8);
		// timestamp goes out under id 11, after active, not in the order the fields are declared.
		parcel.writeLong(this.timestamp);
		a0_2.n0(parcel, 12, this.source, false);
		a0_2.u0(parcel, 13, 8);
		parcel.writeLong(this.previousTimestamp);
		a0_2.u0(parcel, 14, 8);
		parcel.writeLong(this.startTimestamp);
		a0_2.u0(parcel, 15, 4);
		parcel.writeInt(this.level);
		a0_2.u0(parcel, 16, 4);
		parcel.writeInt(this.flag ? 1 : 0);
		// The ids are not contiguous: 1, 17, 20 and 33 are never written, and reading code must
		// allow for the gaps.
		a0_2.u0(parcel, 18, 4);
		parcel.writeInt(this.optOut ? 1 : 0);
		a0_2.n0(parcel, 19, this.label, false);
		// consent is a nullable Boolean, so it goes through b0 rather than a raw writeInt.
		a0_2.b0(parcel, 21, this.consent);
		a0_2.u0(parcel, 22, 8);
		parcel.writeLong(this.eventTime);
		// entries is written as a whole list through p0, under id 23.
		a0_2.p0(parcel, 23, this.entries);
		a0_2.n0(parcel, 24, this.campaign, false);
		a0_2.n0(parcel, 25, this.medium, false);
		a0_2.n0(parcel, 26, this.source2, false);
		a0_2.n0(parcel, 27, this.content, false);
		a0_2.u0(parcel, 28, 4);
		parcel.writeInt(this.sampled ? 1 : 0);
		a0_2.u0(parcel, 29, 8);
		parcel.writeLong(this.sampleRate);
		a0_2.u0(parcel, 30, 4);
		parcel.writeInt(this.version);
		a0_2.n0(parcel, 31, this.extra, false);
		a0_2.u0(parcel, 32, 4);
		parcel.writeInt(this.attempt);
		a0_2.u0(parcel, 34, 8);
		parcel.writeLong(this.retryDelay);
		a0_2.n0(parcel, 35, this.tag, false);
		a0_2.n0(parcel, 36, this.note, false);
		a0_2.t0(start, parcel);
	}
}

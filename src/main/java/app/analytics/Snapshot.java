/*
 * Mutable holder of a timestamp, count, extras map, key and measurement value, with no behavior.
 */
package app.analytics;

import com.google.android.gms.internal.measurement.zzfy;

import java.util.Map;

public final class Snapshot{
	public long timestamp;
	public int count;
	public Map extras;
	public String key;
	public zzfy.zzj value;

}

/*
 * Receives location-update broadcasts delivered through the PendingIntent that
 * FusedLocationProvider builds with LOCATION_REQUEST_CODE and this class as target. onReceive
 * pulls a LocationResult out of the intent and logs it. updateGeofencing restarts geofencing once
 * the last region status report is older than two hours while geofencing is marked started.
 */
package com.melrerel.internal.geo.geofencing;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;

import androidx.annotation.NonNull;

import com.melrerel.Melrerel;
import com.melrerel.internal.logger.Logger;
import com.melrerel.internal.logger.LoggerFactory;
import com.melrerel.internal.util.SharedPreferenceUtil;
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer;
import com.google.android.gms.location.LocationResult;

import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class LocationBroadcastReceiver extends BroadcastReceiver {

    /**
     * FusedLocationProvider uses this as the PendingIntent request code, so the same code and
     * target return the same PendingIntent.
     */
    public static final int LOCATION_REQUEST_CODE = 101;
    private final Logger devLog = LoggerFactory.getDevLogger();
    /**
     * Two hours, 7,200,000 ms.
     */
    private final long LOCATION_VALIDITY_MS = TimeUnit.HOURS.toMillis(2);
    private SharedPreferenceUtil sharedPrefs;

    /**
     * A restart needs all three: geofencing started in preferences, at least one location in the
     * result, and more than two hours since the stored region status date (0 when unset). Example:
     * last report 3 hours ago gives 10,800,000 > 7,200,000, so geofencing restarts.
     */
    private void updateGeofencing(Context context, @NonNull LocationResult locationResult) {
        sharedPrefs = SharedPreferenceUtil.getInstance();

        boolean shouldRestartGeofence = false;

        List<Location> locations = locationResult.getLocations();
        // Uses the last location in the list, or null when the list is empty.
        Location activeLocation = locations.size() == 0 ? null : locations.get(locations.size() - 1);
        long lastSentRegionStatus = sharedPrefs.getRegionStatusDate(0);
        long now = new Date().getTime();

        if (sharedPrefs.getGeofenceStarted()) {
            if (activeLocation != null && now - lastSentRegionStatus > LOCATION_VALIDITY_MS) {
                shouldRestartGeofence = true;
            }
        }

        if (shouldRestartGeofence) {
            // The SDK is engaged with the application context first when it is not ready, so
            // startGeoFencing runs on an initialised instance.
            if (!Melrerel.instance().isReady()) {
                Melrerel.engage((Application) context.getApplicationContext());
            }
            Melrerel.instance().startGeoFencing(null);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            LocationResult result = null;

            // If the intent contains a location result, read it from the byte extra, else from the parcelable extra
            if (intent.hasExtra("com.google.android.gms.location.EXTRA_LOCATION_RESULT") ||
                    intent.hasExtra("com.google.android.gms.location.EXTRA_LOCATION_RESULT_BYTES")) {
                // The serialized bytes are tried first; the parcelable extra is read only when the
                // bytes are absent or deserialize to null.
                byte[] resultBytes = intent.getByteArrayExtra("com.google.android.gms.location.EXTRA_LOCATION_RESULT_BYTES");
                if (resultBytes != null) {
                    result = SafeParcelableSerializer.deserializeFromBytes(
                            resultBytes,
                            LocationResult.CREATOR);
                }
                if (result == null) {
                    result = intent.getParcelableExtra("com.google.android.gms.location.EXTRA_LOCATION_RESULT");
                }
            }
            // With neither extra present, or both empty, result stays null and nothing is logged.
            if (result != null) {
                devLog.d("intent: " + result.toString());
            }
        }
    }
}

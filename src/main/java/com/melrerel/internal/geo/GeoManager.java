/*
 * Checks location permissions before starting geofencing and passes start and stop requests to
 * MappGeofencingClient. It reports whether geofencing is active from the started flag stored in
 * SharedPreferenceUtil. When permissions are denied, startGeoFencing logs the missing permissions,
 * sends a fixed error code to the callback and returns false without calling the client. The
 * geotargeting methods do nothing.
 */
package com.melrerel.internal.geo;

import android.content.Context;
import android.text.TextUtils;

import com.melrerel.internal.geo.geofencing.MappGeofencingClient;
import com.melrerel.internal.geo.geotargeting.LocationListener;
import com.melrerel.internal.geo.geotargeting.LocationRequestOptions;
import com.melrerel.internal.logger.Logger;
import com.melrerel.internal.logger.LoggerFactory;
import com.melrerel.internal.permission.GeofencePermissions;
import com.melrerel.internal.util.ResultCallback;
import com.melrerel.internal.util.SharedPreferenceUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class GeoManager {

    private static final String TAG = "GeoDataManager";

    /**
     * One minute; isRegionsDataTooOld treats region data fetched longer ago than this as stale.
     */
    private final static long GEODATA_MAX_VALID_AGE_MILLIS = TimeUnit.MINUTES.toMillis(1);

    private final Context context;
    private final Logger log = LoggerFactory.getLogger();
    private final Logger devLog = LoggerFactory.getDevLogger();

    public GeoManager(Context context) {
        this.context = context;
    }

    private Date getNow() {
        return Calendar.getInstance().getTime();
    }

    private boolean isRegionsDataTooOld() {
        // -1 is the default when no fetch time was saved, and it counts as too old.
        long lastFetchTime = SharedPreferenceUtil.getInstance().getRegionStatusDate(-1);
        if (lastFetchTime == -1) {
            return true;
        }

        Date lastFetch = new Date(lastFetchTime);
        // Example: fetched at 10:00:00 and now 10:01:30 gives an age of 90000 ms, above 60000, so
        // the data is too old; an age of exactly 60000 is still fresh.
        long lastFetchAgeMilis = getNow().getTime() - lastFetch.getTime();

        return lastFetchAgeMilis > GEODATA_MAX_VALID_AGE_MILLIS;
    }

    /**
     * Return GeoFence state
     *
     * @return - true if geofencing is stored as started.
     */
    public boolean isGeofencingActive() {
        // Reads the persisted flag; it does not query the geofencing client.
        return SharedPreferenceUtil.getInstance().getGeofenceStarted();
    }

    public boolean startGeoFencing(ResultCallback<String> callback) {
        if (!GeofencePermissions.isGeoPermissionsGranted(context)) {
            String message = "Cannot start GeoFencing Service, Permission " + TextUtils.join(",", GeofencePermissions.runtimeGeofencePermissions()) + " missing";
            log.d(message);
            devLog.i(message);
            if (callback != null) {
                // The callback is optional; with null, only the false return value signals the
                // failure.
                callback.onResult("GEOFENCE_LOCATION_PERMISSIONS_NOT_GRANTED");
            }
            return false;
        }
        MappGeofencingClient.startGeofencing(context, callback);
        // true only means the start request was handed to the client; the actual outcome arrives
        // through the callback.
        return true;
    }

    public boolean stopGeoFencing(ResultCallback<String> callback) {
        // Always returns true, and stopping needs no permission check.
        MappGeofencingClient.stopGeofencing(context, callback);
        return true;
    }

    /**
     * @deprecated Method deprecated and do nothing
     */
    @Deprecated
    public boolean startGeoTargeting(LocationListener locationListener, LocationRequestOptions locationRequestOptions) {
        return true;
    }

    /**
     * @deprecated Method deprecated and do nothing
     */
    @Deprecated
    public void stopGeoTargeting() {

    }
}

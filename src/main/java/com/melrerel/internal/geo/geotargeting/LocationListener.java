package com.melrerel.internal.geo.geotargeting;

import android.location.Location;

/**
 * Receives location updates of geotargeting.
 */
public interface LocationListener {
    void onLocationChanged(Location location);
}

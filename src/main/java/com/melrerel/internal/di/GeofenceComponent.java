package com.melrerel.internal.di;

import com.melrerel.internal.geo.geofencing.GeofencingWorker;
import com.melrerel.internal.geo.geofencing.MappGeofencingClient;

/**
 * Injects the network dependencies of the geofencing classes.
 */
public interface GeofenceComponent {
    void inject(GeofencingWorker geofencingWorker);

    void inject(MappGeofencingClient mappGeofencingClient);
}

/*
 * Provides a geofencing manager built on the context that the graph supplies.
 */
package com.melrerel.internal.di;

import android.content.Context;

import com.melrerel.internal.geo.GeoManager;

/**
 * Provides the geofencing manager.
 */
public class GeoModule {

    public GeoManager provideGeoManager(Context context) {
        return new GeoManager(context);
    }
}

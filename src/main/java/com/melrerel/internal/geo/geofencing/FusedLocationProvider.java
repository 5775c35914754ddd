package com.melrerel.internal.geo.geofencing;

import com.google.android.gms.common.internal.Preconditions;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Build;
import android.os.Looper;

import com.google.android.gms.internal.location.zzbi;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.TimeUnit;


/**
 * use to start and stop the {@link FusedLocationProviderClient} location updates.
 */
@SuppressLint("MissingPermission")
public class FusedLocationProvider {

    /**
     * The client is dropped to null by stopLocationUpdates, so any later call on this instance
     * throws a NullPointerException.
     */
    private FusedLocationProviderClient fusedLocationProviderClient;
    private LocationCallback locationCallback;
    private PendingIntent pendingIntent;

    /**
     * Defaults are 30000 ms between updates and 5000 ms as the fastest rate.
     */
    private long interval = TimeUnit.SECONDS.toMillis(30);
    private long fastestInterval = TimeUnit.SECONDS.toMillis(5);


    public FusedLocationProvider(Context context, LocationCallback locationCallback) {
        init(context);
        this.locationCallback = locationCallback;
    }

    private LocationRequest getLocationRequest() {
        LocationRequest request = LocationRequest.create();
        // priority 100: high accuracy
        request.setPriority(100);
        request.setInterval(interval);
        // Throws IllegalArgumentException for a negative value; the setter never goes below 5
        // seconds, so this holds by default.
        Preconditions.checkArgument(fastestInterval >= 0L, "illegal fastest interval: %d", new Object[]{fastestInterval});
        request.setFastestInterval(fastestInterval);

        return request;
    }

    /**
     * Constructor to be used with PendingIntent instead of LocationCallback.
     */
    public FusedLocationProvider(Context context) {
        init(context);
        pendingIntent = getLocationPendingIntent(context);
    }

    /**
     * The API value read here is not used; only the client is built.
     */
    private void init(Context context) {
        Object api = LocationServices.API;
        fusedLocationProviderClient = new zzbi(context);
    }

    public Task<Location> getLocation() {
        return fusedLocationProviderClient.getLastLocation();
    }

    /**
     * The same request code and target give back the same PendingIntent, so FLAG_UPDATE_CURRENT
     * updates it instead of creating a second one. Above Android 11 it is also made mutable.
     */
    public PendingIntent getLocationPendingIntent(Context context) {
        return PendingIntent.getBroadcast(
                context,
                LocationBroadcastReceiver.LOCATION_REQUEST_CODE,
                new Intent(
                        context,
                        LocationBroadcastReceiver.class),
                Build.VERSION.SDK_INT > Build.VERSION_CODES.R
                        ? PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
                        : PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * sets the fastest interval.
     *
     * @param seconds will be used by the {@link FusedLocationProviderClient} to set the fastest interval in seconds.
     *                if the value is less than 5 seconds it will not be applied.
     */
    public FusedLocationProvider setFastestInterval(int seconds) {
        // Values under 5 seconds are ignored silently, and the last accepted value is kept. For
        // example, 12 becomes 12000 ms.
        if (seconds >= 5)
            fastestInterval = TimeUnit.SECONDS.toMillis(seconds);
        return this;
    }

    /**
     * sets the interval time for the {@link FusedLocationProviderClient}.
     *
     * @param seconds will be used by the {@link FusedLocationProviderClient} to set the interval in seconds.
     *                if the value is less than 10 seconds it will not be applied.
     */
    public FusedLocationProvider setInterval(int seconds) {
        // Values under 10 seconds are ignored silently. For example, 60 becomes 60000 ms.
        if (seconds >= 10)
            interval = TimeUnit.SECONDS.toMillis(seconds);
        return this;
    }

    /**
     * starts the location updates.
     */
    public void startLocationUpdates() {
        // The PendingIntent takes precedence when both are set. With neither set, nothing is
        // requested.
        if (pendingIntent != null) {
            fusedLocationProviderClient.requestLocationUpdates(getLocationRequest(), pendingIntent);
        } else if (locationCallback != null) {
            // Callbacks are delivered on the main thread.
            fusedLocationProviderClient.requestLocationUpdates(getLocationRequest(), locationCallback, Looper.getMainLooper());
        }
    }

    /**
     * stops the location updates and releases the {@link FusedLocationProviderClient}.
     */
    public void stopLocationUpdates() {
        if (locationCallback != null) {
            fusedLocationProviderClient.removeLocationUpdates(locationCallback);
            locationCallback = null;
        }
        if (pendingIntent != null) {
            fusedLocationProviderClient.removeLocationUpdates(pendingIntent);
            // Cancelling makes the broadcast PendingIntent unusable for the whole app, not only
            // for this instance.
            pendingIntent.cancel();
            pendingIntent = null;
        }
        // After stopping, the instance cannot be started again.
        fusedLocationProviderClient = null;
    }
}

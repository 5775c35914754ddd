/*
 * Drives the runtime location-permission flow that geofencing needs on a FragmentActivity and
 * reports granted, not granted or permanently denied through the geofencing callback.
 * requestPermissions asks for the first-stage set for the OS level. Each result from
 * PermissionsManager comes back to onPermissionsResult, which may ask again: on API 30 and above,
 * background location is asked for in a separate second request once fine location is settled. The
 * object observes the activity lifecycle and drops its callbacks and observer registration on
 * ON_DESTROY.
 */
package com.melrerel.internal.permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class GeofencePermissions implements LifecycleEventObserver {

    private PermissionsManager permissionsManager;
    private GeofencingPermissionsCallback geofencingPermissionsCallback;
    /**
     * A field initializer runs before the constructor body, so this lambda already exists when it
     * is handed to PermissionsManager in the constructor.
     */
    private PermissionsCallback permissionCallback = result -> onPermissionsResult(result);

    private Lifecycle lifecycle;

    public GeofencePermissions(@NonNull FragmentActivity activity, @NonNull GeofencingPermissionsCallback geofencingPermissionsCallback) {
        permissionsManager = new PermissionsManager(activity, permissionCallback);
        this.geofencingPermissionsCallback = geofencingPermissionsCallback;

        lifecycle = activity.getLifecycle();
        // Registering here is what lets onStateChanged release the references when the activity is
        // destroyed.
        lifecycle.addObserver(this);
    }

    public void requestPermissions(){
        List<String> requestList = geofencePermissionsFirstRequest();
        // Below API 23 the first-stage list is empty, so success is reported at once without
        // showing any prompt.
        if (requestList.isEmpty()){
            geofencingPermissionsCallback.onGranted();
        } else {
            permissionsManager.requestPermissions(requestList);
        }
    }

    public void openPermissionSettings(){
        this.permissionsManager.openPermissionSettings();
    }

    /**
     * Fine location is judged before background location. For example, on API 30 with fine
     * location granted and no background key in the map, backgroundPermission stays null and the
     * background-only second request is sent. On API 29 the whole first request is sent again
     * instead, because background location belongs to that request there.
     */
    private void onPermissionsResult(Map<String, Integer> permissionsResult) {
        Integer locationPermission = null;
        Integer backgroundPermission = null;
        if (permissionsResult.containsKey(Manifest.permission.ACCESS_FINE_LOCATION)){
            locationPermission = permissionsResult.get(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        int osVersion = PermissionsManager.osVersion;
        // Background location is read only on API 29 and above, so below 29 backgroundPermission
        // is always null here.
        if (osVersion >= 29 && permissionsResult.containsKey(Manifest.permission.ACCESS_BACKGROUND_LOCATION)){
            backgroundPermission = permissionsResult.get(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        }

        //no result for fine or background location
        if (locationPermission == null && backgroundPermission == null){
            // Neither key is present in the result, for example an empty map, so the first-stage
            // request is made again.
            permissionsManager.requestPermissions(geofencePermissionsFirstRequest());
        }

        //fine location not granted
        else if (Objects.equals(locationPermission, PackageManager.PERMISSION_DENIED)){
            geofencingPermissionsCallback.onPermissionsNotGranted(runtimeGeofencePermissions());
        }

        //permanently denied access location
        else if (Objects.equals(locationPermission, 1)){
            geofencingPermissionsCallback.onPermanentlyDeniedPermissions(runtimeGeofencePermissions());
        }

        //apis under 29 have permission
        else if (osVersion < 29){
            geofencingPermissionsCallback.onGranted();
        }
        //background location not granted
        else if (Objects.equals(backgroundPermission, PackageManager.PERMISSION_DENIED)){
            geofencingPermissionsCallback.onPermissionsNotGranted(runtimeGeofencePermissions());
        }
        //permanently denied background location
        else if (Objects.equals(backgroundPermission, 1)){
            geofencingPermissionsCallback.onPermanentlyDeniedPermissions(runtimeGeofencePermissions());
        }
        //no background location result yet
        else if (backgroundPermission == null){
            if (osVersion == 29){
                permissionsManager.requestPermissions(geofencePermissionsFirstRequest());
            } else {
                permissionsManager.requestPermissions(geofencePermissionsSecondRequest());
            }
        } else {
            // Background location was present and is neither denied nor 1, so the whole flow is
            // complete.
            geofencingPermissionsCallback.onGranted();
        }
    }

    private List<String> geofencePermissionsFirstRequest(){
        int osVersion = PermissionsManager.osVersion;
        if (osVersion < 23){
            return new ArrayList<>();
        } else if (osVersion < 29){
            return Arrays.asList(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        } else if (osVersion == 29){
            return Arrays.asList(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        } else {
            return Arrays.asList(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        }

    }
    
    /**
     * Returns a list only on API 30 and above; on 29, background location already goes out with
     * the first request.
     */
    private List<String> geofencePermissionsSecondRequest(){
        if (PermissionsManager.osVersion < 30){
            return new ArrayList<>();
        } else {
            return Collections.singletonList(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        }
    }
    
    /**
     * Unlike the staged request lists, this returns the full set for the OS level, including
     * background location on every level from 29 up. It is what the callbacks receive and what
     * isGeoPermissionsGranted checks.
     */
    public static List<String> runtimeGeofencePermissions(){
        int osVersion = PermissionsManager.osVersion;
        if (osVersion < 23){
            return new ArrayList<>();
        } else if (osVersion < 29){
            return Arrays.asList(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        } else { //API level >= 29
            return Arrays.asList(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        }
    }

    /**
     * Clears the callback references and unregisters from the lifecycle; the null check makes a
     * second call do nothing.
     */
    private void onDestroy(){
        geofencingPermissionsCallback = null;
        permissionCallback = null;
        if (lifecycle != null){
            lifecycle.removeObserver(this);
        }
        lifecycle = null;
    }

    /**
     * Stops at the first denied permission. Below API 23 the list is empty, so this returns true.
     */
    public static boolean isGeoPermissionsGranted(Context context){
        boolean granted = true;
        for (String p : runtimeGeofencePermissions()){
            int result = ContextCompat.checkSelfPermission(context, p);
            if (result == PackageManager.PERMISSION_DENIED) {
                granted = false;
                break;
            }
        }
        return granted;
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner owner, @NonNull Lifecycle.Event event) {
        // Only ON_DESTROY is acted on; every other lifecycle event is ignored.
        if (event == Lifecycle.Event.ON_DESTROY) {
            onDestroy();
        }
    }
}

/*
 * Starts geofencing by building its own dependency graph from stored SDK settings, requesting the
 * app's regions over the network, and registering them as geofences whose transitions are
 * delivered to GeofenceBroadcastReceiver. Stopping removes the geofences tied to the same pending
 * intent. The network answer arrives on the event bus under a key built from the request id, and
 * the listener unsubscribes itself on either outcome. Results go to the optional callback as
 * string codes, and a successful start saves the region status, version, date and started flag in
 * shared preferences.
 */
package com.melrerel.internal.geo.geofencing;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.melrerel.MelrerelOptions;
import com.melrerel.internal.Configuration;
import com.melrerel.internal.di.ConfigurationModule;
import com.melrerel.internal.di.ContextModule;
import com.melrerel.internal.di.DaggerGeofenceComponent;
import com.melrerel.internal.eventbus.EventBus;
import com.melrerel.internal.eventbus.EventListener;
import com.melrerel.internal.geo.Region;
import com.melrerel.internal.geo.RegionsData;
import com.melrerel.internal.logger.Logger;
import com.melrerel.internal.logger.LoggerFactory;
import com.melrerel.internal.network.NetworkManager;
import com.melrerel.internal.network.NetworkRequest;
import com.melrerel.internal.network.NetworkResponse;
import com.melrerel.internal.network.Networkable;
import com.melrerel.internal.network.exception.NoNetworkException;
import com.melrerel.internal.network.request.NetworkRequestFactoryProducer;
import com.melrerel.internal.util.ResultCallback;
import com.melrerel.internal.util.SharedPreferenceUtil;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.SSLSocketFactory;

/**
 * Starts and stops geofencing: the regions of the app are fetched from the server and registered
 * with the platform's geofencing, whose transitions reach GeofenceBroadcastReceiver. The outcome is
 * reported through the callback as a GEOFENCE_... code.
 */
@SuppressLint("MissingPermission")
public class MappGeofencingClient {

    private final Logger devLog = LoggerFactory.getDevLogger();
    private final Context context;
    EventBus eventBus;
    NetworkManager networkManager;
    NetworkRequestFactoryProducer networkRequestProducer;
    SSLSocketFactory sslSocketFactory;

    /**
     * The configuration is rebuilt from the key and server saved in shared preferences, with an
     * empty key when none is saved. Injection then fills the four package-private fields before
     * fetchRegions uses them.
     */
    private MappGeofencingClient(Context context) {
        this.context = context.getApplicationContext();
        MelrerelOptions options = new MelrerelOptions();
        options.sdkKey = SharedPreferenceUtil.getInstance().getSDKKey("");
        options.server = MelrerelOptions.Server.get(SharedPreferenceUtil.getInstance().getServer());
        DaggerGeofenceComponent.builder()
                .contextModule(new ContextModule(this.context))
                .configurationModule(new ConfigurationModule(new Configuration(options)))
                .build()
                .inject(this);
    }

    public static void startGeofencing(Context context, ResultCallback<String> callback) {
        // Each start builds a new client and graph; the result is reported later through the
        // callback.
        new MappGeofencingClient(context).fetchRegions(callback);
    }

    public static void stopGeofencing(Context context, final ResultCallback<String> callback) {
        GeofencingClient geofencingClient = LocationServices.getGeofencingClient(context);
        // The pending intent is rebuilt with the same receiver, request code and flags used when
        // adding, so it matches the one the geofences were registered with.
        geofencingClient.removeGeofences(getGeofencePendingIntent(context))
                .addOnSuccessListener(unused -> {
                    // The started flag is cleared only on success; on failure, preferences are
                    // left as they were.
                    SharedPreferenceUtil.getInstance().setGeofenceStarted(false);
                    report(callback, "GEOFENCE_STOP_SUCCESS");
                })
                .addOnFailureListener(e -> report(callback, "GEOFENCE_STOP_ERROR"));
    }

    /**
     * The callback is optional; with a null callback, every report does nothing.
     */
    private static void report(ResultCallback<String> callback, String result) {
        if (callback != null) {
            callback.onResult(result);
        }
    }

    private static PendingIntent getGeofencePendingIntent(Context context) {
        Intent intent = new Intent(context, GeofenceBroadcastReceiver.class);
        // From Android 12 on, a PendingIntent must state its mutability, and FLAG_MUTABLE lets the
        // platform fill in the geofencing event extras.
        int flags = Build.VERSION.SDK_INT > Build.VERSION_CODES.R
                ? PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
                : PendingIntent.FLAG_UPDATE_CURRENT;
        return PendingIntent.getBroadcast(context, GeofenceBroadcastReceiver.REQUEST_CODE, intent, flags);
    }

    private void fetchRegions(final ResultCallback<String> callback) {
        GeoRegions command = new GeoRegions();
        // The producer picks the factory for this command, and that factory then builds the
        // request.
        NetworkRequest request = networkRequestProducer.getNetworkRequestFactory(command).createNetworkRequest(command);
        EventListener<NetworkResponse> listener = new EventListener<NetworkResponse>() {
            @Override
            public void onEvent(String key, NetworkResponse response) {
                // Unsubscribing first makes the listener fire only once for this request.
                eventBus.unsubscribe(this, key);
                addGeofences(readRegions(response), callback);
            }

            @Override
            public void onException(String key, Exception exception) {
                eventBus.unsubscribe(this, key);
                devLog.e(exception, "Fetching the regions failed");
                report(callback, "GEOFENCE_START_ERROR");
            }
        };
        try {
            // The subscription key is derived from the request id, so the listener hears only this
            // request's answer or failure.
            long requestId = networkManager.sendRequest(request, null, sslSocketFactory);
            eventBus.subscribe(listener, NetworkManager.EventKeyBuilder.getKey(requestId), NetworkResponse.class);
        } catch (NoNetworkException e) {
            report(callback, "GEOFENCE_NO_NETWORK");
        }
    }

    /**
     * The regions are in payload.regions of the answer; an unreadable answer gives no regions.
     */
    private RegionsData readRegions(NetworkResponse response) {
        try {
            // A missing key or malformed body throws JSONException and gives null, which
            // addGeofences reports as GEOFENCE_NO_REGIONS.
            JSONObject regions = new JSONObject(response.getBody()).getJSONObject("payload").getJSONObject("regions");
            return new RegionsData().fromJson(regions.toString());
        } catch (JSONException e) {
            devLog.e(e, "Unreadable regions");
            return null;
        }
    }

    private void addGeofences(RegionsData regionsData, final ResultCallback<String> callback) {
        List<Geofence> geofences = new ArrayList<>();
        // The stored map is updated in place here, but it is saved only after the geofences are
        // added.
        Map<String, Boolean> regionStatus = SharedPreferenceUtil.getInstance().getRegionStatusMap();
        if (regionsData != null) {
            for (Region region : regionsData.regions) {
                // Null regions, and regions that produce no geofence, are skipped.
                Geofence geofence = region != null ? region.toGeofence() : null;
                if (geofence != null) {
                    geofences.add(geofence);
                    // A region not seen before starts with the user outside it.
                    if (!regionStatus.containsKey(geofence.getRequestId())) {
                        regionStatus.put(geofence.getRequestId(), false);
                    }
                }
            }
        }
        // This covers both an unreadable answer and a list with no usable region. Past this point
        // regionsData is non-null, because geofences can be non-empty only when it was.
        if (geofences.isEmpty()) {
            report(callback, "GEOFENCE_NO_REGIONS");
            return;
        }
        final int version = regionsData.version;
        final Map<String, Boolean> status = regionStatus;
        // INITIAL_TRIGGER_ENTER makes the platform report an enter right away for any region the
        // device is already inside.
        GeofencingRequest request = new GeofencingRequest.Builder()
                .setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER)
                .addGeofences(geofences)
                .build();
        LocationServices.getGeofencingClient(context).addGeofences(request, getGeofencePendingIntent(context))
                .addOnSuccessListener(unused -> {
                    SharedPreferenceUtil prefs = SharedPreferenceUtil.getInstance();
                    // Status, version and date are saved only after registration succeeds, so a
                    // failed start leaves the previous values in place.
                    prefs.setRegionStatus(status);
                    prefs.setRegionsVersion(version);
                    prefs.setRegionStatusDate(System.currentTimeMillis());
                    prefs.setGeofenceStarted(true);
                    report(callback, "GEOFENCE_START_SUCCESS");
                })
                .addOnFailureListener(e -> {
                    devLog.e(e, "Adding geofences failed");
                    report(callback, "GEOFENCE_START_ERROR");
                });
    }

    /**
     * Asks the device API for the app's geofence regions.
     */
    static class GeoRegions implements Networkable {
        /**
         * A random id for each instance distinguishes each regions request.
         */
        private final String id = UUID.randomUUID().toString();

        @Override
        public String getId() {
            return id;
        }
    }
}

/*
 * Receives geofence broadcasts, rebuilds a GeofencingEvent from the intent when it carries a
 * geofence list or an error code, and, only while geofencing is marked started in shared
 * preferences, passes error-free events to handleTransition. handleTransition checks each
 * triggering fence against a map of region id to last known inside flag, loaded from shared
 * preferences, and queues a RegionStatus on GeofencingWorker only when that flag changes. The
 * updated map is written back, so it carries state from one broadcast to the next.
 */
package com.melrerel.internal.geo.geofencing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Parcel;

import com.melrerel.internal.api.command.RegionStatus;
import com.melrerel.internal.logger.Logger;
import com.melrerel.internal.logger.LoggerFactory;
import com.melrerel.internal.util.SharedPreferenceUtil;
import com.google.android.gms.internal.location.zzek;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;


public class GeofenceBroadcastReceiver extends BroadcastReceiver {

    private final Logger devLog = LoggerFactory.getDevLogger();
    public static final int REQUEST_CODE = 102;

    /**
     * Enter (1) and exit (2) are handled; any other transition code is only logged. The enter or
     * exit direction applies to every fence in the event.
     */
    private void handleTransition(GeofencingEvent event, Context context) {
        final int gmsTransition = event.getGeofenceTransition();
        final Location triggeringLocation = event.getTriggeringLocation();

        devLog.i("handling transition (" + gmsTransition + "), location: " + triggeringLocation);

        // 1 = enter, 2 = exit
        if (gmsTransition == 1 || gmsTransition == 2) {
            final List<Geofence> triggeringGeofences = event.getTriggeringGeofences();

            // An empty fence list ends handling before the stored map is read or written.
            if (triggeringGeofences.size() == 0) {
                devLog.i("Error - empty geofences list");
                return;
            }

            // TODO: What if we have multiple transitions in one event?
            // 1 = enter, 0 = exit
            int transition = gmsTransition == 1 ? 1 : 0;

            // The map is loaded once per event, so a fence repeated within the same event sees the
            // state recorded for its earlier entry.
            Map<String, Boolean> regionsMap = loadRegionsReportingMap(context);

            for (Geofence fence : triggeringGeofences) {
                final String transitionString = transition == 1 ? "Enter" : "Exit";
                devLog.i("Geofence triggered: id = " + fence.getRequestId() + "; transition " + transitionString);

                try {
                    String fenceId = fence.getRequestId();
                    // A fence id missing from the map unboxes null and throws, as does a
                    // non-numeric id in parseLong; the catch below then skips that fence, so
                    // nothing is queued or recorded for it. Example: map {"7": false} and an enter
                    // on "7" gives true != false, so a status is queued and "7" becomes true; a
                    // second enter on "7" matches and queues nothing.
                    boolean lastDeterminedUserInside = regionsMap.get(fence.getRequestId());
                    long geofenceId = Long.parseLong(fenceId);
                    boolean crossToInside = transition == 1;

                    // Already reported events are not sent again
                    if (crossToInside != lastDeterminedUserInside) {
                        // Report the "crossing" now
                        long statusTimestamp = Calendar.getInstance().getTimeInMillis();
                        String timezoneId = TimeZone.getDefault().getID();
                        SharedPreferenceUtil prefs = SharedPreferenceUtil.getInstance();
                        String appId = prefs.getAppId("");
                        int regionsVersion = prefs.getRegionsVersion(0);
                        String alias = prefs.getAlias();
                        // The boolean passed is the negation of crossToInside, so an enter is sent
                        // as false; the coordinates come from the event's triggering location.
                        RegionStatus regionStatus = new RegionStatus(appId, regionsVersion, geofenceId, alias, !crossToInside, statusTimestamp, timezoneId, null, triggeringLocation.getLatitude(), triggeringLocation.getLongitude());
                        GeofencingWorker.enqueueWork(context, regionStatus);
                    }

                    // The new state is recorded even when no status was queued.
                    regionsMap.put(fenceId, crossToInside);
                } catch (Exception e) {
                    devLog.i("error in send location crossing for id");
                }

                // Saving inside the loop persists the map after every fence, not once per event.
                SharedPreferenceUtil.getInstance().setRegionStatus(regionsMap);
            }
        } else {
            devLog.i("unsupported transition");
        }
    }

    /**
     * Synchronized on this receiver instance; returns null when reading the preferences throws.
     */
    public synchronized Map<String, Boolean> loadRegionsReportingMap(Context context) {
        Map<String, Boolean> regionStatusMap = null;
        try {
            regionStatusMap = SharedPreferenceUtil.getInstance().getRegionStatusMap();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return regionStatusMap;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        GeofencingEvent event = null;
        if (intent != null) {
            // -1 is the fallback for an absent extra, so errorCode stays -1 when the intent
            // reports no error.
            int errorCode = intent.getIntExtra("gms_error_code", -1);
            int transition = intent.getIntExtra("com.google.android.location.intent.extra.transition", -1);

            // Codes other than 1, 2 and 4 are reset to -1; an absent extra is already -1.
            if (transition != -1) {
                if (transition == 1 || transition == 2) {
                    // values valid.
                } else if (transition == 4) {
                    // dwelling is kept as is.
                } else {
                    //invalid value
                    transition = -1;
                }
            }

            List<zzek> fences = null;
            // Each element holds marshalled Parcel bytes; the position is reset to 0 after
            // unmarshall so createFromParcel reads from the first byte, and recycle returns the
            // Parcel to the pool.
            List<byte[]> bFences = (ArrayList<byte[]>) intent.getSerializableExtra("com.google.android.location.intent.extra.geofence_list");
            if (bFences != null) {
                fences = new ArrayList<zzek>(bFences.size());
                for (byte[] bFence : bFences) {
                    Parcel p = Parcel.obtain();
                    p.unmarshall(bFence, 0, bFence.length);
                    p.setDataPosition(0);
                    zzek geofence = zzek.CREATOR.createFromParcel(p);
                    p.recycle();
                    fences.add(geofence);
                }
            }

            Location location = (Location) intent.getParcelableExtra("com.google.android.location.intent.extra.triggering_location");

            // With neither a fence list nor an error code the event stays null and is only logged
            // as empty.
            if (fences != null || errorCode != -1) {
                event = GeofencingEvent.fromIntent(intent);
            }
        }

        if (event == null) {
            devLog.i("Empty event data");
            return;
        }

        // An error code of -1 means no error.
        if (event.getErrorCode() == -1) {
            if (SharedPreferenceUtil.getInstance().getGeofenceStarted()) {
                handleTransition(event, context);
            }
        } else {
            devLog.i("Bad event data, error code:" + event.getErrorCode());
        }
    }
}

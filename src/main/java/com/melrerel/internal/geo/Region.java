/*
 * Immutable circular region that is read from and written to JSON and turned into a Play services
 * Geofence. The numeric id identifies the region: equals compares only ids, toGeofence uses the id
 * as the request id, and a missing name becomes "region_<id>". fromJson ignores the receiver's
 * fields, so callers parse through a throwaway Region. The active period is durationTo minus
 * durationFrom, and a non-positive span produces a never-expiring geofence.
 */
package com.melrerel.internal.geo;


import android.os.SystemClock;

import com.melrerel.internal.logger.Logger;
import com.melrerel.internal.logger.LoggerFactory;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.android.gms.location.Geofence;

public class Region {

    public static final String ID = "id";
    public static final String NAME = "name";
    public static final String LAT = "lat";
    public static final String LON = "lng";
    public static final String RADIUS = "radius";
    public static final String DURATION = "duration";
    public static final String DURATION_FROM = "durationFrom";
    public static final String DURATION_TO = "durationTo";

    public final long id;
    public final double lat;
    public final double lng;
    public final long radius;
    public final String name;
    /**
     * Both constructors set -1; toJson writes it, but fromJson never reads it back.
     */
    public final long duration;
    public final long durationFrom;
    public final long durationTo;

    public Region(long id, double lat, double lng, long radius, String name, long durationFrom, long durationTo) {
        this.id = id;
        this.lat = lat;
        this.lng = lng;
        this.radius = radius;
        // Example: id 42 with a null or empty name becomes "region_42".
        this.name = (name == null || "".equals(name)) ? "region_" + id : name;
        this.duration = -1;
        this.durationFrom = durationFrom;
        this.durationTo = durationTo;
    }

    public Region() {
        this.id = 0;
        this.lat = 0.0;
        this.lng = 0.0;
        this.radius = 0;
        this.name = "region_" + 0L;
        this.duration = -1;
        this.durationFrom = 0;
        this.durationTo = 0;
    }

    @Override
    public boolean equals(Object obj) {
        // Two regions with the same id are equal, even when their coordinates or names differ.
        return obj instanceof Region && (this.id == ((Region) obj).id);
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put(ID, id);
            json.put(LAT, lat);
            json.put(LON, lng);
            json.put(RADIUS, radius);
            json.put(NAME, name);
            json.put(DURATION, duration);
            json.put(DURATION_FROM, durationFrom);
            json.put(DURATION_TO, durationTo);
        } catch (JSONException e) {
            LoggerFactory.getLogger().i("Cannot create JSON representation of GeoData");
            // On failure callers get null instead of a partially filled object.
            return null;
        }
        return json;
    }

    public Region fromJson(String json) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            JSONObject jObj = new JSONObject(json);
            // Missing keys default to 0; a key that is present but not numeric throws
            // JSONException, and the whole parse returns null.
            long id = (jObj.has(ID) ? jObj.getLong(ID) : 0);
            // A missing name falls back here, while an explicit empty name falls back in the
            // constructor; both give "region_<id>".
            String name = (jObj.has(NAME) ? jObj.getString(NAME) : "region_" + id);
            double lat = (jObj.has(LAT) ? jObj.getDouble(LAT) : 0.0);
            double lng = (jObj.has(LON) ? jObj.getDouble(LON) : 0.0);
            long radius = (jObj.has(RADIUS) ? jObj.getLong(RADIUS) : 0);
            long durationFrom = (jObj.has(DURATION_FROM) ? jObj.getLong(DURATION_FROM) : 0);
            long durationTo = (jObj.has(DURATION_TO) ? jObj.getLong(DURATION_TO) : 0);

            return new Region(id, lat, lng, radius, name, durationFrom, durationTo);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public Geofence toGeofence()  {

        // Rejects out-of-range coordinates and a negative radius before building; a radius of 0
        // passes this check.
        if(Math.abs(lat) > 90.0 || Math.abs(lng) > 180.0 || radius < 0){
            final Logger devLogger = LoggerFactory.getDevLogger();
            devLogger.e("Invalid region data - lat: " + lat + ";  lng: " + lng + ";  radius: " + radius);
            return null;
        }

        try {
            // Example: durationFrom 1000 and durationTo 61000 give an expiration of 60000 ms; from
            // 5000 to 5000 gives 0, which becomes -1 and never expires.
            long duration = this.durationTo - this.durationFrom;

            if (duration <= 0) {
                //send never expiring geofences
                duration = -1;
            }
            Geofence.Builder builder = new Geofence.Builder();
            builder.setCircularRegion(lat, lng, radius);
            String requestId = String.valueOf(id);
            builder.setRequestId(requestId);
            // 3 combines Geofence.GEOFENCE_TRANSITION_ENTER (1) and GEOFENCE_TRANSITION_EXIT (2).
            builder.setTransitionTypes(3);
            // expiration is stored as an absolute elapsed-realtime deadline, -1 meaning never
            if (duration < 0) {
                builder.setExpirationDuration(-1L);
            } else {
                builder.setExpirationDuration(duration);
            }
            return builder.build();
        } catch (Exception e) {
            final Logger devLogger = LoggerFactory.getDevLogger();
            devLogger.e(e);
            return null;
        }
    }

    @Override
    public String toString() {
        return toJson().toString();
    }
}

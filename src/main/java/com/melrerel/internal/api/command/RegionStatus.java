/*
 * A geofence report whose fields serialize with Gson, so the same object can be written to JSON,
 * carried, and read back. Sent as a Networkable, it goes out as a region_status section holding
 * its fields, id included.
 */
package com.melrerel.internal.api.command;

import com.melrerel.internal.network.Networkable;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.UUID;

/**
 * Reports that the user entered or left a geofence region. It travels to the worker as JSON.
 */
public class RegionStatus implements Networkable {

    public String appId;
    public int regionsVersion;
    public long regionId;
    public String alias;
    public boolean exit;
    public long timestamp;
    public String timezone;
    public String udid;
    public double lat;
    public double lng;
    /**
     * Not final; on reading, Gson overwrites it with the written id, so a report read back keeps
     * that id instead of the fresh one from the initializer.
     */
    private String id = UUID.randomUUID().toString();

    /**
     * Gives Gson a constructor to use before it fills in the fields on reading.
     */
    public RegionStatus() {
    }

    public RegionStatus(String appId, int regionsVersion, long regionId, String alias, boolean exit, long timestamp,
                        String timezone, String udid, double lat, double lng) {
        this.appId = appId;
        this.regionsVersion = regionsVersion;
        this.regionId = regionId;
        this.alias = alias;
        this.exit = exit;
        this.timestamp = timestamp;
        this.timezone = timezone;
        this.udid = udid;
        this.lat = lat;
        this.lng = lng;
    }

    public String toJson() {
        return new Gson().toJson(this);
    }

    /**
     * Returns null for missing or unreadable JSON.
     */
    public RegionStatus fromJson(String json) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return new Gson().fromJson(json, RegionStatus.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    @Override
    public String getId() {
        return id;
    }
}

/*
 * Holds a versioned list of Region entries, an update date and a map of per-region flags keyed by
 * string. fromJson ignores the receiver's fields: it reads "version" and each element of a
 * "regions" array and parses every element with Region.fromJson into a fresh RegionsData. fromJson
 * never fills updateDate, and regionStats stays empty.
 */
package com.melrerel.internal.geo;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegionsData {

    /**
     * null until setUpdateDate is called.
     */
    private Date updateDate;
    private Map<String, Boolean> regionStats;

    // Mapped from JSON
    public final int version;
    /**
     * Public and mutable; fromJson replaces the whole list after construction.
     */
    public List<Region> regions;


    public RegionsData() {
        this.regions = new ArrayList<>();
        this.version = 0;
        this.regionStats = new HashMap<>();
    }

    public RegionsData(Integer version) {
        // Unboxes the argument, so a null Integer throws NullPointerException.
        this.version = version;
        this.regions = new ArrayList<>();
        this.regionStats = new HashMap<>();
    }

    public RegionsData fromJson(String json) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {

            List<Region> regions = new ArrayList<>();

            JSONObject jObj = new JSONObject(json);

            if (jObj.has("regions")) {
                JSONArray jsonRegions = jObj.getJSONArray("regions");
                String regionJson;
                for (int i = 0; i < jsonRegions.length(); i++) {
                    regionJson = jsonRegions.getString(i);
                    // A region that fails to parse is added as null, so the list can contain null
                    // entries.
                    regions.add(new Region().fromJson(regionJson));
                }
            }
            // A missing version defaults to 0, the same as the no-argument constructor.
            int version = jObj.has("version") ? jObj.getInt("version") : 0;
            RegionsData data = new RegionsData(version);
            data.regions = regions;

            return data;

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public Map<String, Boolean> getRegionStats() {
        return regionStats;
    }

    public Date getUpdateDate() {
        return updateDate;
    }

    public void setRegionStats(Map<String, Boolean> regionStats) {
        this.regionStats = regionStats;
    }

    public void setUpdateDate(Date updateDate) {
        this.updateDate = updateDate;
    }

}

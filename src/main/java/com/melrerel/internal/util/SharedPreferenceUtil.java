/*
 * Keeps the SDK's persistent settings in one private SharedPreferences file, reached through a
 * process-wide singleton that init must create before getInstance returns anything but null.
 * Simple values sit under fixed string keys, enums and classes are stored by name, and maps are
 * stored as Gson JSON text that the getters parse back into HashMaps, giving an empty map when
 * nothing is stored. Every write uses apply, so it reaches memory at once and disk later, and a
 * getter called right after sees the new value.
 */
package com.melrerel.internal.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.melrerel.MelrerelOptions;
import com.melrerel.push.NotificationMode;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's stored state: the engage options, badge count, device info from the marketing server,
 * app configuration, geofencing state and the app's push receiver class.
 */
public class SharedPreferenceUtil {

    private static final String PREFERENCES_NAME = "melrerel_sdk";
    /**
     * volatile lets the double-checked locking in init publish a fully built instance to other
     * threads.
     */
    private static volatile SharedPreferenceUtil instance;

    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    private SharedPreferenceUtil(Context context) {
        // The application context is used so the singleton never holds on to an Activity that was
        // passed in.
        preferences = context.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Only the first call creates the instance; later calls keep it.
     */
    public static void init(Context context) {
        if (instance == null) {
            synchronized (SharedPreferenceUtil.class) {
                if (instance == null) {
                    instance = new SharedPreferenceUtil(context);
                }
            }
        }
    }

    /**
     * Returns null until init has run, so callers must initialise first.
     */
    public static SharedPreferenceUtil getInstance() {
        return instance;
    }

    private String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    private void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void setEngageOptions(MelrerelOptions options) {
        // All seven values go in one editor and one apply. A null mode or server is stored through
        // putString with null, which removes the key, so the getters then return null.
        preferences.edit()
                .putString("sdkKey", options.sdkKey)
                .putString("cepURL", options.cepURL)
                .putString("appId", options.appID)
                .putString("tenantId", options.tenantID)
                .putBoolean("removeNotifications", options.onStartRemoveNotifications)
                .putString("notificationMode", options.notificationMode != null ? options.notificationMode.name() : null)
                .putString("server", options.server != null ? options.server.name() : null)
                .apply();
    }

    public String getSDKKey(String defaultValue) {
        return getString("sdkKey", defaultValue);
    }

    public String getCEPURL(String defaultValue) {
        return getString("cepURL", defaultValue);
    }

    public String getAppId(String defaultValue) {
        return getString("appId", defaultValue);
    }

    public String getTenantId(String defaultValue) {
        return getString("tenantId", defaultValue);
    }

    public boolean getRemove(boolean defaultValue) {
        return preferences.getBoolean("removeNotifications", defaultValue);
    }

    public NotificationMode getNotificationMode() {
        String mode = getString("notificationMode", null);
        // valueOf throws IllegalArgumentException if the stored name is no longer a
        // NotificationMode constant.
        return mode != null ? NotificationMode.valueOf(mode) : null;
    }

    public String getServer() {
        return getString("server", null);
    }

    /**
     * The application id the server's app configuration reports; kept apart from the configured
     * app id.
     */
    public void setApplicationId(String applicationId) {
        putString("applicationId", applicationId);
    }

    public int getBadgeCount() {
        return preferences.getInt("badgeCount", 0);
    }

    public void setBadgeCount(int count) {
        preferences.edit().putInt("badgeCount", count).apply();
    }

    public int getOrientation() {
        // -1 is returned when no orientation was ever saved.
        return preferences.getInt("orientation", -1);
    }

    public void setOrientation(int orientation) {
        preferences.edit().putInt("orientation", orientation).apply();
    }

    /**
     * The receiver class is stored by name; a class that no longer exists throws here.
     */
    public Class getReceiver() throws ClassNotFoundException {
        String name = getString("receiver", null);
        return name != null ? Class.forName(name) : null;
    }

    public void setReceiver(Class receiver) {
        // A null receiver stores null, which removes the key, so getReceiver then returns null.
        putString("receiver", receiver != null ? receiver.getName() : null);
    }

    public String getAlias() {
        return getString("alias", null);
    }

    public void setAlias(String alias) {
        putString("alias", alias);
    }

    public String getDmcID() {
        return getString("dmcId", null);
    }

    public void setDmcID(String dmcId) {
        putString("dmcId", dmcId);
    }

    /**
     * Never null: an empty map when nothing is stored.
     */
    public Map<String, String> getDMCDeviceInfoMapfromSP() {
        String json = getString("dmcDeviceInfo", null);
        // A missing key gives null here, and a stored JSON null makes Gson return null; both
        // become an empty HashMap below.
        Map<String, String> map = json != null ? gson.<Map<String, String>>fromJson(json, new TypeToken<HashMap<String, String>>() { }.getType()) : null;
        return map != null ? map : new HashMap<String, String>();
    }

    public void saveDMCDeviceInfoSPfromMap(Map<String, String> deviceInfo) {
        // The whole map is rewritten as JSON on each call. A null map is stored as the text
        // "null", which reads back as an empty map.
        putString("dmcDeviceInfo", gson.toJson(deviceInfo));
    }

    public String getCategory(String defaultValue) {
        return getString("category", defaultValue);
    }

    public void setCategory(String category) {
        putString("category", category);
    }

    /**
     * Never null: the epoch when the configuration was never fetched.
     */
    public Date getAppConfigUpdatedTime() {
        return new Date(preferences.getLong("appConfigUpdatedTime", 0));
    }

    public void setAppConfigUpdatedTime(Date date) {
        // The date must not be null; only its millisecond value is kept.
        preferences.edit().putLong("appConfigUpdatedTime", date.getTime()).apply();
    }

    public boolean getGeofenceStarted() {
        return preferences.getBoolean("geofenceStarted", false);
    }

    public void setGeofenceStarted(boolean started) {
        preferences.edit().putBoolean("geofenceStarted", started).apply();
    }

    public long getRegionStatusDate(long defaultValue) {
        return preferences.getLong("regionStatusDate", defaultValue);
    }

    public void setRegionStatusDate(long date) {
        preferences.edit().putLong("regionStatusDate", date).apply();
    }

    public int getRegionsVersion(int defaultValue) {
        return preferences.getInt("regionsVersion", defaultValue);
    }

    public void setRegionsVersion(int version) {
        preferences.edit().putInt("regionsVersion", version).apply();
    }

    /**
     * Region id to "user is inside"; never null.
     */
    public Map<String, Boolean> getRegionStatusMap() {
        String json = getString("regionStatus", null);
        // Parses the same way as the device info map: {"r1":true} becomes r1 mapped to true, and a
        // missing or null value gives an empty map.
        Map<String, Boolean> map = json != null ? gson.<Map<String, Boolean>>fromJson(json, new TypeToken<HashMap<String, Boolean>>() { }.getType()) : null;
        return map != null ? map : new HashMap<String, Boolean>();
    }

    public void setRegionStatus(Map<String, Boolean> regionStatus) {
        putString("regionStatus", gson.toJson(regionStatus));
    }
}

/*
 * Holds the SDK's model of the device: system-derived internal fields, custom attributes, tags,
 * tokens, region data and key sets. InternalFields reads system values into an ordered map keyed
 * by InternalFieldsType and turns it into name/value pairs. getUpdatedFields takes a fresh reading
 * and diffs it against the stored one. The Device(Device, Map) constructor applies such a diff to
 * a copy. copy and the private copy constructor duplicate the mutable collections, so a snapshot
 * can change without touching the original.
 */
package com.melrerel.internal.model;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.melrerel.internal.commandstore.Model;
import com.melrerel.internal.device.DeviceIdProducer;
import com.melrerel.internal.geo.RegionsData;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Main data container for all device information
 */
public class Device implements Model {

    /**
     * Takes a fresh system reading and returns it under wire names, for example DEVICE_MODEL under
     * "hardwareType", in the order the constructor inserts them.
     */
    public static Map<String, String> collectDeviceInfo(Context context) {
        InternalFields internalFields = new InternalFields(context);
        return InternalFields.toKeyValuePairs(internalFields);
    }

    /**
     * Holds and performs basic operations to all device's internal fields.
     */
    public static class InternalFields {

        private static final String ANDROID = "Android";
        private static final String RESOLUTION_FORMAT = "%dx%d";

        /**
         * LinkedHashMap keeps insertion order, so name/value output and diffs list fields in the
         * order they were first put.
         */
        private final Map<InternalFieldsType, String> values;

        /**
         * These static wrappers take and return raw Map types, so their callers pass maps
         * unchecked. diffValues needs both arguments keyed by InternalFieldsType for the lookups
         * to match.
         */
        public static Map getValues(InternalFields instance) {
            return instance.values;
        }

        public static Map toKeyValuePairs(InternalFields instance) {
            return instance.getKeyValuePairs();
        }

        public static void updateValues(InternalFields instance, Map update) {
            instance.update(update);
        }

        public static Map diffValues(Map left, Map right) {
            //noinspection unchecked
            return diff(left, right);
        }

        /**
         * Reads each value once, at construction. PUSH_TOKEN starts as an empty string, and
         * FCM_TOKEN is not put at all, so it stays absent until update adds it.
         */
        public InternalFields(Context context) {
            values = new LinkedHashMap<>();

            values.put(InternalFieldsType.DEVICE_ID, getDeviceId(context));
            values.put(InternalFieldsType.APP_VERSION, getAppVersion(context));
            values.put(InternalFieldsType.SDK_VERSION, getSdkVersion(context));
            values.put(InternalFieldsType.LOCALE, Locale.getDefault().toString());
            values.put(InternalFieldsType.TIME_ZONE, TimeZone.getDefault().getID());
            values.put(InternalFieldsType.DEVICE_MODEL, Build.MODEL);
            values.put(InternalFieldsType.MANUFACTURER, Build.MANUFACTURER);
            values.put(InternalFieldsType.OS_NAME, ANDROID);
            values.put(InternalFieldsType.RESOLUTION, getResolution(context));
            values.put(InternalFieldsType.OS_VERSION, Build.VERSION.RELEASE);
            values.put(InternalFieldsType.OS_VERSION_INT, String.valueOf(Build.VERSION.SDK_INT));
            values.put(InternalFieldsType.DENSITY, String.valueOf(getDensity(context)));
            values.put(InternalFieldsType.PUSH_TOKEN, "");
        }

        private InternalFields(InternalFields other) {
            values = new LinkedHashMap<>(other.values);
        }

        /**
         * Returns the entries of right whose value differs from left, or that left lacks. A null
         * left returns a copy of all of right. Keys present only in left are ignored. A null value
         * in right is compared as null, so APP_VERSION can be null without failing the diff.
         */
        private static Map<InternalFieldsType, String> diff(Map<InternalFieldsType, String> left, Map<InternalFieldsType, String> right) {
            if (left == null) {
                return new LinkedHashMap<>(right);
            }
            Map<InternalFieldsType, String> diffs = new LinkedHashMap<>();
            for (Map.Entry<InternalFieldsType, String> entry : right.entrySet()) {
                InternalFieldsType field = entry.getKey();
                String rightValue = entry.getValue();
                String leftValue = left.get(field);
                // Example: left {LOCALE=en_US, TIME_ZONE=UTC} against right {LOCALE=fr_FR,
                // TIME_ZONE=UTC} yields {LOCALE=fr_FR}. Right APP_VERSION=null against left "1.2"
                // yields {APP_VERSION=null}.
                if (rightValue == null ? leftValue != null : !rightValue.equals(leftValue)) {
                    diffs.put(field, rightValue);
                }
            }
            return diffs;
        }

        /**
         * Returns null when the package manager cannot find this app's own package.
         */
        private static String getAppVersion(Context context) {
            String appVersion;
            try {
                PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                appVersion = pInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                appVersion = null;
            }
            return appVersion;
        }

        private static int getDensity(Context context) {
            return getDisplayMetrics(context).densityDpi;
        }

        private static String getDeviceId(Context context) {
            return DeviceIdProducer.getId(context);
        }

        /**
         * Fills metrics from the default display via the window service. getDensity and
         * getResolution each call this separately, so one construction queries the display twice.
         */
        private static DisplayMetrics getDisplayMetrics(Context context) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(displayMetrics);
            return displayMetrics;
        }

        private static String getResolution(Context context) {
            DisplayMetrics displayMetrics = getDisplayMetrics(context);
            // Locale.US keeps the digits ASCII whatever the default locale is. A display reporting
            // width 1080 and height 2340 gives "1080x2340".
            return String.format(Locale.US, RESOLUTION_FORMAT, displayMetrics.widthPixels, displayMetrics.heightPixels);
        }

        /**
         * Converts enum keys to wire names and keeps their order. Null values, such as a missing
         * app version, are carried over as null.
         */
        private Map<String, String> getKeyValuePairs() {
            Map<String, String> retval = new LinkedHashMap<>();
            for (Map.Entry<InternalFieldsType, String> entry : values.entrySet()) {
                retval.put(entry.getKey().getName(), entry.getValue());
            }
            return retval;
        }

        private String getSdkVersion(Context context) {
            return "6.0.23";
        }

        /**
         * Adds or overwrites each given entry, and fields not named in update keep their value. A
         * null value is stored as null; it does not remove the key.
         */
        private void update(Map<InternalFieldsType, String> update) {
            for (Map.Entry<InternalFieldsType, String> entry : update.entrySet()) {
                values.put(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * Lists all the fields that are considered internal to the device in their specific type, provides also a string name for each.
     */
    public enum InternalFieldsType {
        DEVICE_ID("uuid"),
        APP_VERSION("appVersion"),
        SDK_VERSION("clientVersion"),
        LOCALE("locale"),
        TIME_ZONE("timeZone"),
        DEVICE_MODEL("hardwareType"),
        MANUFACTURER("manufacturer"),
        OS_NAME("platform"),
        OS_VERSION("osName"),
        OS_VERSION_INT("osNumber"),
        RESOLUTION("resolution"),
        DENSITY("density"),
        PUSH_TOKEN("pushToken"),
        FCM_TOKEN("fcmToken");

        /**
         * Wire name used as the key in the name/value output, for example OS_VERSION_INT is
         * written as "osNumber".
         */
        private final String name;

        InternalFieldsType(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * These public fields are stored apart from the PUSH_TOKEN and FCM_TOKEN entries in the
     * internal fields, and the copy constructor carries them over by value.
     */
    public String alias = null;
    public String pushToken = null;
    public String fcmToken = null;
    public boolean isRegistered;
    public boolean pushEnabled;
    public Set<String> deviceKeys;

    private final InternalFields internalAttributes;
    /**
     * ConcurrentHashMap rejects null keys and values. setAttribute turns a null key into an
     * IllegalArgumentException and a null value into a removal, so put never receives null.
     */
    private final Map<String, Attribute> customAttributes;
    private final Set<String> tags;
    private RegionsData regionsData;
    private Map<String, String> dmcAttributes;


    public static Device createDevice(Context context) {
        return new Device(context);
    }

    @Override
    public Device copy() {
        return new Device(this);
    }

    /**
     * A new device starts unregistered with push enabled, and with empty tag, attribute, key and
     * DMC collections. alias and both token fields stay null.
     */
    private Device(Context context) {
        internalAttributes = new Device.InternalFields(context);
        customAttributes = new ConcurrentHashMap<>();
        tags = new HashSet<>();
        isRegistered = false;
        pushEnabled = true;
        regionsData = new RegionsData();
        deviceKeys = new HashSet<>();
        dmcAttributes = new HashMap<>();
    }


    /**
     * tags, customAttributes, internal fields, regionsData, deviceKeys and dmcAttributes are
     * copied, so changing them through either object leaves the other as it was.
     */
    private Device(Device other) {
        this.alias = other.alias;
        this.pushToken = other.pushToken;
        this.fcmToken = other.fcmToken;
        this.internalAttributes = new Device.InternalFields(other.internalAttributes);
        this.customAttributes = new ConcurrentHashMap<>(other.customAttributes);
        this.tags = new HashSet<>(other.tags);
        this.isRegistered = other.isRegistered;
        this.pushEnabled = other.pushEnabled;
        // RegionsData is rebuilt field by field. The new ArrayList and HashMap copy only
        // references, so region objects and stats values stay shared with the source.
        this.regionsData = new RegionsData(other.regionsData.version);
        this.regionsData.regions = new ArrayList<>(other.regionsData.regions);
        this.regionsData.setRegionStats(new HashMap<>(other.regionsData.getRegionStats()));
        this.regionsData.setUpdateDate(other.regionsData.getUpdateDate());
        this.deviceKeys = new HashSet<>(other.deviceKeys);
        this.dmcAttributes = new HashMap<>(other.dmcAttributes);
    }


    /**
     * Copies device, then overwrites the given internal fields on the copy only, for example with
     * the map getUpdatedFields returns. The original keeps its old readings.
     */
    public Device(Device device, Map<InternalFieldsType, String> updatedValues) {
        this(device);
        InternalFields.updateValues(this.internalAttributes, updatedValues);
    }

    public void addTags(final List<String> newTags) {
        this.tags.addAll(newTags);
    }

    public boolean containsAttribute(String key) {
        return customAttributes.containsKey(key);
    }

    //This will get the value from the attribute, if it's not a string, it's converted a string
    public String getAttributeStringValue(String key) {
        // Any stored type is turned into text with toString, so an Integer 5 gives "5". A missing
        // key gives null.
        Attribute<Object> attribute = customAttributes.get(key);
        return attribute != null && attribute.value != null ? attribute.value.toString() : null;
    }

    @SuppressWarnings("unchecked")
    private <T> T getAttribute(String key) {
        try {
            // A missing key throws NullPointerException here, not ClassCastException. Because of
            // erasure, the cast is not checked inside this method, so the typed callers check the
            // type themselves.
            return (T) customAttributes.get(key).value;
        } catch (ClassCastException e) {
            return null;
        }
    }

    /**
     * Returns null when the stored value has another type, for example a String. An absent key
     * makes getAttribute throw instead of returning null.
     */
    public Date getDateAttribute(String key) {
        Object value = getAttribute(key);
        return value instanceof Date ? (Date) value : null;
    }

    /**
     * Returns the live set, so changes made by the caller change this device's keys, whereas
     * getTags returns a copy.
     */
    public Set<String> getDeviceKeys() {
        return deviceKeys;
    }

    public Map<String, String> getDmcAttributes() {
        return dmcAttributes;
    }

    public String getFcmToken() {
        return fcmToken;
    }

    /**
     * Builds a new name/value map on each call, so changing it does not alter the stored fields.
     */
    public Map<String, String> getInternalFields() {
        return InternalFields.toKeyValuePairs(this.internalAttributes);
    }

    /**
     * Follows the same rules as getDateAttribute: a stored String "5" gives null here, not 5.
     */
    public Number getNumericAttribute(String key) {
        Object value = getAttribute(key);
        return value instanceof Number ? (Number) value : null;
    }

    public RegionsData getRegionsData() {
        return regionsData;
    }

    public String getStringAttribute(String key) {
        Object value = getAttribute(key);
        return value instanceof String ? (String) value : null;
    }

    public Set<String> getTags() {
        return new HashSet<>(tags);
    }

    /**
     * Takes a fresh system reading and returns only the fields whose value differs from the stored
     * one, for example {TIME_ZONE=Europe/Paris} after a time zone change. A field present only in
     * the stored map, such as an FCM_TOKEN set through update, never appears.
     */
    public Map<InternalFieldsType, String> getUpdatedFields(Context context) {
        InternalFields internalFields = new InternalFields(context);
        return InternalFields.diffValues(InternalFields.getValues(this.internalAttributes), InternalFields.getValues(internalFields));
    }

    //Remove a custom attribute
    public void removeAttribute(String key) {
        Attribute attr = customAttributes.get(key);
        if (attr != null) {
            customAttributes.remove(key);
        }
    }

    public void removeTags(final List<String> tagsToRemove) {
        this.tags.removeAll(tagsToRemove);
    }

    // Set and change a custom attribute, if value is null -> remove the custom attribute
    public <T> void setAttribute(String key, T value) {
        if (key == null) {
            throw new IllegalArgumentException("key cannot be null");
        }
        if (value == null) {
            removeAttribute(key);
        } else {
            Attribute<T> att = new Attribute<>(key, value);
            customAttributes.put(key, att);
        }
    }

    /**
     * Stores the given set itself rather than a copy, so later changes through the caller's
     * reference show up here.
     */
    public void setDeviceKeys(Set<String> deviceKeys) {
        this.deviceKeys = deviceKeys;
    }

    public void setDmcAttributes(Map<String, String> dmcAttributes) {
        this.dmcAttributes = dmcAttributes;
    }

    public void setFcmToken(String fcmToken) {
        this.fcmToken = fcmToken;
    }

    public void setRegionsData(RegionsData regionsData) {
        this.regionsData = regionsData;
    }
}

/*
 * Builds JSON POST requests for the in-app inbox endpoint. create resolves the URL from a type
 * key, adds the JSON content type and the app and tenant id headers from shared preferences, and
 * sets a body made by createBody. The body carries a timestamp, the command's id, every entry of a
 * data map and the event key. A JSONException while building it is logged and leaves the body
 * null. The three-String constructor is the one the reflective producers look for.
 */
package com.melrerel.internal.inapp.api;

import com.melrerel.internal.logger.Logger;
import com.melrerel.internal.logger.LoggerFactory;
import com.melrerel.internal.network.NetworkRequest;
import com.melrerel.internal.network.Networkable;
import com.melrerel.internal.network.RequestMethod;
import com.melrerel.internal.network.impl.NetworkRequestImpl;
import com.melrerel.internal.network.request.NetworkRequestFactory;
import com.melrerel.internal.util.SharedPreferenceUtil;

import java.util.Calendar;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class InAppInboxNetworkRequestFactory<T extends Networkable> implements NetworkRequestFactory<T> {
    protected final String baseUrl;
    private final String sdkKey;
    private final String deviceId;
    private static final String TIME_KEY = "timestamp";
    private static final String UUID_KEY = "id";
    private static final String EVENT_KEY = "event_key";

    private static final String CONTENT_TYPE = "Content-Type";
    private static final String APP_ID = "app_id";
    private static final String TENANT_ID = "tenant_id";

    /**
     * Only "inapp" is mapped, and this immutable map throws NullPointerException when asked for a
     * null key.
     */
    private static final Map<String, String> URI_INBOX_SUFFIX = Map.ofEntries(
            Map.entry("inapp", "/api/v5/device/inapp/inbox")
    );

    private final Logger devLog;

    public InAppInboxNetworkRequestFactory(String baseUrl, String appKey, String deviceUdid) {
        this.devLog = LoggerFactory.getDevLogger();
        this.baseUrl = baseUrl;
        this.sdkKey = appKey;
        this.deviceId = deviceUdid;
    }

    /**
     * For base B and type "inapp" the result is B + "/api/v5/device/inapp/inbox"; any other type
     * finds no entry, and the text "null" is appended instead.
     */
    private String getMelrerelUri(String serverURL, String type) {
        StringBuilder builder = new StringBuilder(serverURL);
        builder.append(URI_INBOX_SUFFIX.get(type));

        return builder.toString();
    }

    /**
     * Current epoch milliseconds, written as decimal text.
     */
    private String getCurrentTime() {
        Calendar cal = Calendar.getInstance();
        long now = cal.getTimeInMillis();

        return String.valueOf(now);
    }

    public NetworkRequest create(String type, String customData, Object collectedData, T networkCommand) {
        NetworkRequestImpl.Builder builder = new NetworkRequestImpl.Builder(getMelrerelUri(baseUrl, type));
        builder.addHeader(CONTENT_TYPE, "application/json");
        // Read on each call with an empty-string default, so a change to the stored ids shows up
        // in the next request.
        String appId = SharedPreferenceUtil.getInstance().getAppId("");
        String tenantId = SharedPreferenceUtil.getInstance().getTenantId("");
        builder.addHeader(APP_ID, appId);
        builder.addHeader(TENANT_ID, tenantId);
        builder.setMethod(RequestMethod.POST);
        // Reads the command's id, so networkCommand can't be null.
        builder.setBody(createBody(type, collectedData, networkCommand.getId(), customData));

        NetworkRequest request = builder.build();
        return request;
    }

    /**
     * Returns null instead of throwing when the JSON can't be built.
     */
    public String createBody(String type, Object collectedData, String uuid, String customData) {
        String requestJson = null;
        try {
            requestJson = getRequestJson(type, collectedData, uuid, customData);
        } catch (JSONException e) {
            devLog.e(e);
        }
        return requestJson;
    }

    @Override
    public NetworkRequest createNetworkRequest(T type) {
        return null;
    }

    public String getRequestJson(String type, Object collectedData, String uuid, String customData) throws JSONException {
        JSONObject requestObject = new JSONObject();
        String time = getCurrentTime();

        requestObject.put(TIME_KEY, time);
        requestObject.put(UUID_KEY, uuid);

        // Entries are added after timestamp and id, so map keys with those names overwrite them; a
        // non-Map argument adds nothing.
        if (collectedData != null && collectedData instanceof Map) {
            Map<String, Object> cmdMap = (Map<String, Object>) collectedData;
            Set<String> keys = cmdMap.keySet();
            for (String key : keys) {
                requestObject.put(key, cmdMap.get(key));
            }
        }
        // This is the last write, so it replaces any "event_key" from the map; under org.json a
        // null value removes the key.
        requestObject.put(EVENT_KEY, customData);

        return requestObject.toString();
    }
}

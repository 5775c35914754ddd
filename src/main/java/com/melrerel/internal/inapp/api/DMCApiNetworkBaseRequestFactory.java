/*
 * Builds JSON POST requests for the device in-app endpoints. A caller passes a type key, which
 * selects a path suffix appended to the base URL. It also passes an event key, a data map and a
 * command whose id goes into the body. create sets the JSON content type and the app and tenant id
 * headers read from shared preferences, then asks createBody for the payload. createBody calls
 * getRequestJson and turns a JSONException into a logged error and a null body. The producers
 * create instances of these factories by reflection through a constructor that takes exactly three
 * Strings.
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
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class DMCApiNetworkBaseRequestFactory<T extends Networkable> implements NetworkRequestFactory<T> {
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
     * Maps the type keys "inapp" and "nativeinapp" to their paths; the map is wrapped read-only,
     * so no lookup or caller can change it.
     */
    private static final Map<String, String> URI_SUFFIX = createUriSuffix();

    private final Logger devLog;

    public DMCApiNetworkBaseRequestFactory(String baseUrl, String appKey, String deviceUdid) {
        this.devLog = LoggerFactory.getDevLogger();
        this.baseUrl = baseUrl;
        this.sdkKey = appKey;
        this.deviceId = deviceUdid;
    }

    private static final Map<String, String> createUriSuffix() {
        Map<String, String> map = new HashMap<>();

        map.put("inapp", "/api/v5/device/inapp");
        map.put("nativeinapp", "/api/v5/device/nativeinapp");

        return Collections.unmodifiableMap(map);
    }

    /**
     * Plain concatenation: a base B with type "inapp" gives B + "/api/v5/device/inapp", so a base
     * ending in a slash yields a double slash. An unknown or null type gets null from the HashMap,
     * and StringBuilder appends the text "null".
     */
    private String getMelrerelUri(String serverURL, String type) {
        StringBuilder builder = new StringBuilder(serverURL);
        builder.append(URI_SUFFIX.get(type));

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
        // The default is an empty string when no id is stored, so the header value is then empty.
        String appId = SharedPreferenceUtil.getInstance().getAppId("");
        String tenantId = SharedPreferenceUtil.getInstance().getTenantId("");
        builder.addHeader(APP_ID, appId);
        builder.addHeader(TENANT_ID, tenantId);
        builder.setMethod(RequestMethod.POST);
        // Reads the command's id, so networkCommand must not be null.
        builder.setBody(createBody(type, collectedData, networkCommand.getId(), customData));

        NetworkRequest request = builder.build();
        return request;
    }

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

        // Copies every entry of a Map argument into the body, and any other object adds nothing.
        // Because these keys go in after timestamp and id, an entry named "timestamp" or "id"
        // replaces them.
        if (collectedData != null && collectedData instanceof Map) {
            Map<String, Object> cmdMap = (Map<String, Object>) collectedData;
            Set<String> keys = cmdMap.keySet();
            for (String key : keys) {
                requestObject.put(key, cmdMap.get(key));
            }
        }
        // Written last, so this value wins over any "event_key" entry from the data map. With
        // org.json a null value removes the key, so a null event key leaves it out.
        requestObject.put(EVENT_KEY, customData);

        return requestObject.toString();
    }
}

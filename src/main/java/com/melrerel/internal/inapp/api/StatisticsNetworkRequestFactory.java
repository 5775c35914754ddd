/*
 * Builds the JSON POST request for in-app tracking statistics. create sets the URL from a type
 * key, the JSON content type and the app and tenant id headers from shared preferences, and a body
 * from createBody. getRequestJson fills the caller's InAppStatistics object with the command id,
 * the current time, the stored user id, the hashed device id, an alias and a push flag. It then
 * serializes that object with Gson. A failure inside its try block yields a null body rather than
 * an exception.
 */
package com.melrerel.internal.inapp.api;

import android.content.Context;
import android.text.TextUtils;

import com.melrerel.Melrerel;
import com.melrerel.internal.inapp.model.InAppStatistics;
import com.melrerel.internal.logger.Logger;
import com.melrerel.internal.logger.LoggerFactory;
import com.melrerel.internal.network.NetworkRequest;
import com.melrerel.internal.network.Networkable;
import com.melrerel.internal.network.RequestMethod;
import com.melrerel.internal.network.impl.NetworkRequestImpl;
import com.melrerel.internal.network.request.NetworkRequestFactory;
import com.melrerel.internal.util.SharedPreferenceUtil;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;

import java.io.IOException;
import java.io.StringWriter;
import java.util.Calendar;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;

public class StatisticsNetworkRequestFactory<T extends Networkable> implements NetworkRequestFactory<T> {
    protected final String baseUrl;
    private final String sdkKey;
    private final String deviceId;
    private static final String TIME_KEY = "timestamp";
    private static final String UUID_KEY = "id";
    private static final String CONTENT_TYPE = "Content-Type";
    private static final String APP_ID = "app_id";
    private static final String TENANT_ID = "tenant_id";

    /**
     * Set on every create call and replaced by the next one.
     */
    private Context ctx;

    /**
     * Only "inapp" resolves; a null type makes this immutable map throw NullPointerException.
     */
    private static final Map<String, String> URI_INBOX_SUFFIX = Map.ofEntries(
            Map.entry("inapp", "/api/v5/device/inapp/tracking")
    );

    private final Logger devLog;

    public StatisticsNetworkRequestFactory(String baseUrl, String appKey, String deviceUdid) {
        this.devLog = LoggerFactory.getDevLogger();
        this.baseUrl = baseUrl;
        this.sdkKey = appKey;
        this.deviceId = deviceUdid;
    }

    /**
     * Base B with type "inapp" gives B + "/api/v5/device/inapp/tracking"; an unmapped type appends
     * the text "null".
     */
    private String getMelrerelUri(String serverURL, String type) {
        StringBuilder builder = new StringBuilder(serverURL);
        builder.append(URI_INBOX_SUFFIX.get(type));

        return builder.toString();
    }

    /**
     * Epoch milliseconds as a number rather than text, because it goes straight into setTimestamp.
     */
    private long getCurrentTime() {
        Calendar cal = Calendar.getInstance();
        long now = cal.getTimeInMillis();

        return now;
    }

    /**
     * There is no event key here; the statistics object and a Context come in instead, and inAppSt
     * is changed in place.
     */
    public NetworkRequest create(String type, Object collectedData, InAppStatistics inAppSt, T networkCommand,Context c) {
        this.ctx = c;
        NetworkRequestImpl.Builder builder = new NetworkRequestImpl.Builder(getMelrerelUri(baseUrl, type));
        builder.addHeader(CONTENT_TYPE, "application/json");
        String appId = SharedPreferenceUtil.getInstance().getAppId("");
        String tenantId = SharedPreferenceUtil.getInstance().getTenantId("");
        builder.addHeader(APP_ID, appId);
        builder.addHeader(TENANT_ID, tenantId);
        builder.setMethod(RequestMethod.POST);
        builder.setBody(createBody(inAppSt ,collectedData, networkCommand.getId()));

        NetworkRequest request = builder.build();
        return request;
    }

    public String createBody(InAppStatistics inAppS ,Object collectedData, String uuid) {
        String requestJson = null;
        try {
            requestJson = getRequestJson(collectedData, inAppS, uuid);
        } catch (JSONException e) {
            devLog.e(e);
        }
        return requestJson;
    }

    @Override
    public NetworkRequest createNetworkRequest(T type) {
        return null;
    }

    public String getRequestJson(Object collectedData, InAppStatistics stats, String uuid) throws JSONException {
        String pushEnabled = null;

        // Takes the "push_enabled" value only from a Map argument and expects it to be a String;
        // without that key the flag stays null.
        if (collectedData != null && collectedData instanceof Map) {
            Map<String, Object> cmdMap = (Map<String, Object>) collectedData;
            Set<String> keys = cmdMap.keySet();

            for (String key : keys) {
                if (cmdMap.containsKey("push_enabled")) {
                    pushEnabled = (String) cmdMap.get("push_enabled");
                }
            }
        }

        // Device info from shared preferences decides which device id and alias are sent.
        Map dmcDeviceInfo = SharedPreferenceUtil.getInstance().getDMCDeviceInfoMapfromSP();
        String id = SharedPreferenceUtil.getInstance().getDmcID();

        String udid = null;
        // An absent or empty "UDIDHashed" leaves the device id null.
        if(dmcDeviceInfo.containsKey("UDIDHashed") && !"".equals(dmcDeviceInfo.get("UDIDHashed")) ){
            udid = (String) dmcDeviceInfo.get("UDIDHashed");
        }

        String alias = null;
        // The running instance's alias is consulted only when a non-empty alias is already stored;
        // otherwise alias stays null.
        if(dmcDeviceInfo.containsKey("alias") && !((String) dmcDeviceInfo.get("alias")).equalsIgnoreCase("")){
            alias = (String) dmcDeviceInfo.get("alias");

            // A non-empty alias on the running instance takes precedence over the stored one.
            if(Melrerel.instance() != null  && Melrerel.instance().getAlias() !=null && !Melrerel.instance().getAlias().isEmpty()) {
                alias = Melrerel.instance().getAlias();
            }
        }

        try{
            stats.setId(uuid);
            stats.setTimestamp(getCurrentTime());
            // The user id is set only when a stored id exists; for example "42" becomes 42L. A
            // non-numeric id throws NumberFormatException, and the method then returns null.
            if(!TextUtils.isEmpty(id))
                stats.setUserId(Long.parseLong(id));
            stats.setDeviceId(udid);
            stats.setAlias(alias);
            stats.setPushEnabled(pushEnabled);

            // With default settings Gson leaves out fields whose value is null, so a missing alias
            // or device id doesn't appear in the JSON.
            Gson gson = new Gson();
            StringWriter stringWriter = new StringWriter();
            try {
                gson.toJson(stats, InAppStatistics.class, gson.newJsonWriter(stringWriter));
            } catch (IOException ioException) {
                // JsonIOException is unchecked, and the outer catch turns it into a null result.
                throw new JsonIOException(ioException);
            }

            return stringWriter.toString();
        }catch (Exception e){
            return null;
        }
    }
}

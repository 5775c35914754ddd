/*
 * Fetches the values for deviceKeys from the server once, and after that serves them from shared
 * preferences. getDeviceInfo asks isInitialised whether the stored map has a non-empty UDIDHashed.
 * If it does, that map is posted at once; otherwise a DeviceInfo request is sent and
 * onRequestSuccess is subscribed on the injected event bus under the request's key. The listener
 * parses the reply, keeps the map in the static field and in preferences, and posts it. Results
 * and failures are posted on DefaultEventBus under "getDeviceDmc" rather than returned.
 */
package com.melrerel.internal.inapp;

import android.content.Context;

import com.melrerel.internal.api.command.DeviceInfo;
import com.melrerel.internal.di.DaggerInAppComponent;
import com.melrerel.internal.di.NetworkModule;
import com.melrerel.internal.eventbus.DefaultEventBus;
import com.melrerel.internal.eventbus.EventBus;
import com.melrerel.internal.eventbus.EventListener;
import com.melrerel.internal.logger.Logger;
import com.melrerel.internal.logger.LoggerFactory;
import com.melrerel.internal.network.NetworkManager;
import com.melrerel.internal.network.NetworkRequest;
import com.melrerel.internal.network.NetworkResponse;
import com.melrerel.internal.network.exception.NoNetworkException;
import com.melrerel.internal.network.request.NetworkRequestFactoryProducer;
import com.melrerel.internal.util.SharedPreferenceUtil;
import com.melrerel.internal.util.Util;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLSocketFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfoDMCService {

    /**
     * Shared by all instances and volatile, so a map written on one thread is seen by reads on
     * others. isInitialised overwrites it on every call.
     */
    private static volatile Map<String, String> deviceInfoDmc;
    private final Logger devLog = LoggerFactory.getDevLogger();

    /**
     * Set either by DeviceInfoDMCService_MembersInjector, which is why they are package-private,
     * or by the five-argument constructor.
     */
    EventBus eventBus;
    NetworkManager networkManager;
    NetworkRequestFactoryProducer networkRequestProducer;
    SSLSocketFactory sslSocketFactory;
    /**
     * getDeviceInfo copies this fixed-size list into a new HashSet for each request.
     */
    public static List<String> deviceKeys = Arrays.asList(
            "alias", "dmcUserId", "UDIDHashed", "pushToken", "pushToken_bk");

    public DeviceInfoDMCService() {
        DaggerInAppComponent.builder()
                .networkModule(new NetworkModule())
                .build()
                .inject(this);
    }

    public DeviceInfoDMCService(Context context, EventBus eventBus, NetworkManager networkManager, NetworkRequestFactoryProducer networkRequestProducer, SSLSocketFactory sslSocketFactory) {
        this.eventBus = eventBus;
        this.networkManager = networkManager;
        this.networkRequestProducer = networkRequestProducer;
        this.sslSocketFactory = sslSocketFactory;

    }


    /**
     * Unsubscribes itself first so it runs once per request key. Parse errors are posted under the
     * same "getDeviceDmc" key as network failures.
     */
    private final EventListener<NetworkResponse> onRequestSuccess = new EventListener<NetworkResponse>() {
        @Override
        public void onEvent(String eventKey, NetworkResponse data) {
            eventBus.unsubscribe(this, eventKey);
            try {
                JSONObject resp = new JSONObject(data.getBody());
                deviceInfoDmc = getDeviceInfoFromPayload(resp);
                devLog.i("DEVICE INFO DMC: " + Util.mapToString(deviceInfoDmc));
                // Saving the map lets later isInitialised calls return true when the reply carried
                // a non-empty UDIDHashed, so the request is not sent again.
                SharedPreferenceUtil.getInstance().saveDMCDeviceInfoSPfromMap(deviceInfoDmc);
                DefaultEventBus.getInstance().postEvent("getDeviceDmc", deviceInfoDmc);
            } catch (JSONException e) {
                devLog.e("ERROR PARSING DEVICE INFO: " + e.getMessage());
                DefaultEventBus.getInstance().postException("getDeviceDmc", e);
                e.printStackTrace();
            }

        }

        @Override
        public void onException(String eventKey, Exception exception) {
            eventBus.unsubscribe(this, eventKey);
            DefaultEventBus.getInstance().postException("getDeviceDmc", exception);
            devLog.e(exception, "Get device info failed");
        }
    };

    private void sendRequest(NetworkRequest request) throws NoNetworkException {
        // The id returned by sendRequest becomes the key that the response is posted under on the
        // event bus.
        String eventKey = NetworkManager.EventKeyBuilder.getKey(networkManager.sendRequest(request, null, this.sslSocketFactory));
        eventBus.subscribe(onRequestSuccess, eventKey, NetworkResponse.class);
    }

    public void getDeviceInfo() {
        if (!isInitialised()) {
            synchronized (DeviceInfoDMCService.class) {
                DeviceInfo deviceInfo = new DeviceInfo(new HashSet<>(deviceKeys));
                NetworkRequest request = networkRequestProducer.getNetworkRequestFactory(deviceInfo)
                        .createNetworkRequest(deviceInfo);
                // A missing network is reported on DefaultEventBus instead of being thrown to the
                // caller.
                try {
                    sendRequest(request);
                } catch (NoNetworkException e) {
                    devLog.e("ERROR GETTING DEVICE INFO: " + e.getMessage());
                    DefaultEventBus.getInstance().postException("getDeviceDmc", e);
                    e.printStackTrace();
                }
            }
        } else {
            deviceInfoDmc = SharedPreferenceUtil.getInstance().getDMCDeviceInfoMapfromSP();
            DefaultEventBus.getInstance().postEvent("getDeviceDmc", deviceInfoDmc);
        }
    }

    /**
     * Keeps only the string-valued entries of payload.get. For example,
     * {"payload":{"get":{"alias":"a","dmcUserId":7}}} gives {alias=a}; numbers, nested objects and
     * JSON null are dropped. A missing payload or get object throws JSONException.
     */
    public Map<String, String> getDeviceInfoFromPayload(JSONObject jsonObject) throws JSONException {
        JSONObject json = jsonObject.getJSONObject("payload").getJSONObject("get");
        Iterator<String> iter = json.keys();
        HashMap<String, String> deviceInfoMap = new HashMap<String, String>();
        while (iter.hasNext()) {
            String key = iter.next();
            Object value = json.get(key);
            if (value instanceof String) {
                deviceInfoMap.put(key, value.toString());
            }
        }
        return deviceInfoMap;
    }

    /**
     * Reloads the static map from preferences and returns true only when it holds a non-null,
     * non-empty UDIDHashed. No stored map, or {UDIDHashed=""}, gives false.
     */
    public  boolean isInitialised() {
        synchronized (DeviceInfoDMCService.class) {
            deviceInfoDmc = SharedPreferenceUtil.getInstance().getDMCDeviceInfoMapfromSP();
            if (deviceInfoDmc != null) {
                String UDIDHashed = deviceInfoDmc.containsKey("UDIDHashed")?deviceInfoDmc.get("UDIDHashed"):null;
                return (UDIDHashed != null && !UDIDHashed.isEmpty());
            }
            return false;
        }
    }
}

/*
 * Sends in-app statistics to the server. triggerStatiticsInApp wraps an InAppStatistics in a Stats
 * command and gives it the Context. It adds a push_enabled attribute taken from the locally stored
 * device map. It then asks the request producer for a request built from that command and passes
 * it to the network manager with the stored SSL socket factory. A missing network is printed and
 * the statistics are dropped, with no retry or caller notification.
 */
package com.melrerel.internal.inapp;

import android.content.Context;
import android.text.TextUtils;

import com.melrerel.internal.device.DeviceManager;
import com.melrerel.internal.eventbus.EventBus;
import com.melrerel.internal.eventbus.EventListener;
import com.melrerel.internal.inapp.api.command.Stats;
import com.melrerel.internal.inapp.model.InAppStatistics;
import com.melrerel.internal.inapp.nativemodel.NativeInAppResponse;
import com.melrerel.internal.logger.Logger;
import com.melrerel.internal.logger.LoggerFactory;
import com.melrerel.internal.network.NetworkManager;
import com.melrerel.internal.network.NetworkRequest;
import com.melrerel.internal.network.NetworkResponse;
import com.melrerel.internal.network.exception.NoNetworkException;
import com.melrerel.internal.network.request.NetworkRequestFactoryProducer;
import com.melrerel.internal.util.SharedPreferenceUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLSocketFactory;

public class StatisticsEventService {

    public static final String ABOUT_BLANK = "about:blank";
    public static final String LANDING_PAGE_HTML = "html_encoded_string#landing_page_load_html";

    EventBus eventBus;
    NetworkManager networkManager;
    NetworkRequestFactoryProducer networkRequestProducer;
    SSLSocketFactory sslSocketFactory;
    DeviceManager deviceManager;

    /**
     * Replaced by the context of each triggerStatiticsInApp call, so it holds the most recent
     * caller's context.
     */
    private Context context;

    private final Logger devLog = LoggerFactory.getDevLogger();
    private Logger log = LoggerFactory.getLogger();

    public StatisticsEventService(Context context, DeviceManager deviceManger,
                                  EventBus eventBus, NetworkManager networkManager,
                                  NetworkRequestFactoryProducer networkRequestProducer, SSLSocketFactory sslSocketFactory) {
        this.context = context;
        this.eventBus = eventBus;
        this.networkManager = networkManager;
        this.networkRequestProducer = networkRequestProducer;
        this.sslSocketFactory = sslSocketFactory;
        this.deviceManager = deviceManger;
    }

    private void sendRequest(NetworkRequest request) throws NoNetworkException {
        NetworkManager.EventKeyBuilder.getKey(networkManager.sendRequest(request, null, sslSocketFactory));

    }

    private EventListener<NetworkResponse> onRequestSuccess = new EventListener<NetworkResponse>() {
        @Override
        public void onEvent(String eventKey, NetworkResponse event) {
            eventBus.unsubscribe(this, eventKey);
            try {
                NativeInAppResponse inAppResponse = new Gson().fromJson(event.getBody(), NativeInAppResponse.class);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onException(String eventKey, Exception e) {
            eventBus.unsubscribe(this, eventKey);
            devLog.d("get device info for DMC failed", e.getMessage());
            devLog.e(e, "Get device info failed");
        }
    };

    public void triggerStatiticsInApp(Context context, InAppStatistics inAppStatistics) {
        this.context = context;

        Stats stats = new Stats(inAppStatistics);
        // The context is set on the command before the request factory receives it below.
        stats.context = context;

        // push_enabled is added to the map returned by the Stats command before the request is
        // built from that command.
        HashMap<String, String> attributes = stats.getDmcMapAttributes();

        // push counts as enabled when a push token is stored locally
        Map<String, String> DMCdeviceInfoMap = SharedPreferenceUtil.getInstance().getDMCDeviceInfoMapfromSP();
        // push_enabled is "true" only when a pushToken entry exists and is neither null nor empty:
        // a stored token "abc" gives "true", and an absent entry gives "false".
        if (DMCdeviceInfoMap.containsKey("pushToken") && !TextUtils.isEmpty(DMCdeviceInfoMap.get("pushToken"))) {
            attributes.put("push_enabled", "true");
        } else {
            attributes.put("push_enabled", "false");
        }

        // The producer is given the command to obtain a factory, which then builds the request
        // from the same command.
        NetworkRequest request = networkRequestProducer.getNetworkRequestFactory(stats).createNetworkRequest(stats);
        try {
            sendRequest(request);
        } catch (NoNetworkException e) {
            e.printStackTrace();
        }
    }

}

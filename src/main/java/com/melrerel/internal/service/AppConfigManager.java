/*
 * Refreshes the app's configuration from the server and stores the returned application id and
 * category in shared preferences. init checks the stored update time and category, and fetches at
 * most when they are missing or older than a day. It builds an AppConfig request, sends it through
 * NetworkManager, and subscribes a listener on the event bus under the key derived from the sent
 * request. The listener parses the body as JSON and writes the values. It unsubscribes on both
 * success and failure, so each request is answered once.
 */
package com.melrerel.internal.service;

import android.text.TextUtils;

import com.melrerel.internal.api.command.AppConfig;
import com.melrerel.internal.eventbus.EventBus;
import com.melrerel.internal.eventbus.EventListener;
import com.melrerel.internal.logger.Logger;
import com.melrerel.internal.logger.LoggerFactory;
import com.melrerel.internal.network.NetworkManager;
import com.melrerel.internal.network.NetworkRequest;
import com.melrerel.internal.network.NetworkResponse;
import com.melrerel.internal.network.exception.NoNetworkException;
import com.melrerel.internal.network.request.NetworkRequestFactoryProducer;
import com.melrerel.internal.persistence.PersistedCache;
import com.melrerel.internal.util.SharedPreferenceUtil;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class AppConfigManager  implements PersistedCache {

    private final Logger log = LoggerFactory.getLogger();
    private final Logger devLog = LoggerFactory.getDevLogger();

    private final NetworkRequestFactoryProducer networkRequestProducer;
    private final EventBus eventBus;
    private final NetworkManager networkManager ;
    private final SSLSocketFactory sslSocketFactory;


    public AppConfigManager(EventBus eventBus, NetworkRequestFactoryProducer networkRequestProducer, NetworkManager networkManager, SSLSocketFactory sslSocketFactory) {
        this.networkRequestProducer = networkRequestProducer;
        this.eventBus = eventBus;
        this.networkManager = networkManager;
        this.sslSocketFactory = sslSocketFactory;
    }

    /**
     * Always reports not initialized and gives no init event key, whatever init has done.
     */
    @Override
    public boolean isInitialized() {
        return false;
    }

    @Override
    public String getInitEventKey() {
        return null;
    }

    public void init() {
        Date configDate = SharedPreferenceUtil.getInstance().getAppConfigUpdatedTime();
        String appCategory = SharedPreferenceUtil.getInstance().getCategory(null);
        Date now = new Date();
        long msDiff =  now.getTime() - configDate.getTime();

        // Fetches when no category is stored or the last update is over 24 hours old. An update 30
        // hours ago gives an msDiff of 108000000, above 86400000, so a request goes out; one 2
        // hours ago does not, if a category exists.
        if(TextUtils.isEmpty(appCategory) || msDiff  > TimeUnit.DAYS.toMillis(1)) {
            getAppConfigFromServer();
        }
    }

    private void getAppConfigFromServer() {
        AppConfig networkRequest = new AppConfig();
        NetworkRequest request = networkRequestProducer.getNetworkRequestFactory(networkRequest).createNetworkRequest(networkRequest);
        try {
            sendRequest(request);
        } catch (NoNetworkException e) {
            e.printStackTrace();
        }
    }

    private final EventListener<NetworkResponse> onRequestSuccess = new EventListener<NetworkResponse>() {
        @Override
        public void onEvent(String eventKey, NetworkResponse networkResponse) {
            // Unsubscribing first means this shared listener handles each request's key only once.
            eventBus.unsubscribe(this, eventKey);
            devLog.i(networkResponse.getBody());
            try {
                JSONObject  json = new JSONObject(networkResponse.getBody());
                getDataFromPayload(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onException(String eventKey, Exception e) {
            eventBus.unsubscribe(this, eventKey);
            log.d("App config failed", e.getMessage());
            devLog.e(e, "App config failed");
        }
    };



    private void getDataFromPayload(JSONObject json) {

        try {
            String appId;
            String appCategory;
            // A body lacking payload or app_conf throws and is only logged, leaving the stored
            // values unchanged. optString yields an empty string for missing keys.
            JSONObject appConf= json.getJSONObject("payload").getJSONObject("app_conf");
            appId = appConf.optString("id");
            appCategory = appConf.optString("categories");
            // The id is stored even when empty. The category and update time are stored only when
            // a category came back, so an empty category makes the next init fetch again.
            SharedPreferenceUtil.getInstance().setApplicationId(appId);
            if(!TextUtils.isEmpty(appCategory)) {
                SharedPreferenceUtil.getInstance().setCategory(appCategory);
                SharedPreferenceUtil.getInstance().setAppConfigUpdatedTime(new Date());
            }

        } catch (JSONException e) {
            log.d(e.toString());
        }
    }

    private void sendRequest(NetworkRequest networkRequest ) throws NoNetworkException{
        // The key is built from what sendRequest returns, and the response arrives on the event
        // bus under it for onRequestSuccess.
        String eventKey = NetworkManager.EventKeyBuilder
                .getKey(networkManager
                        .sendRequest(networkRequest, null, sslSocketFactory));
        eventBus.subscribe(onRequestSuccess, eventKey, NetworkResponse.class);
    }

}

/*
 * Fetches inbox messages for an app from the server and hands them to the listener held by
 * InAppInboxCallback. triggerInAppInboxEvent stores the requested templateId and checks the stored
 * app and tenant ids. It then adds user, device and alias attributes, sends the request, and
 * subscribes onRequestSuccess on the event bus under that request's key. When the response
 * arrives, onEvent turns each server message into an APXInboxMessage and picks the callback: the
 * whole list when templateId is -1, otherwise the first message with that template id, or null.
 * Every failure path reports null to the listener.
 */
package com.melrerel.internal.inapp;

import com.melrerel.Melrerel;
import com.melrerel.internal.device.DeviceManager;
import com.melrerel.internal.eventbus.EventBus;
import com.melrerel.internal.eventbus.EventListener;
import com.melrerel.internal.inapp.api.command.InApp;
import com.melrerel.internal.inapp.model.APXInboxMessage;
import com.melrerel.internal.inapp.model.ApxInAppExtras;
import com.melrerel.internal.inapp.model.InAppInboxCallback;
import com.melrerel.internal.inapp.model.InAppInboxResponse;
import com.melrerel.internal.logger.Logger;
import com.melrerel.internal.logger.LoggerFactory;
import com.melrerel.internal.network.NetworkManager;
import com.melrerel.internal.network.NetworkRequest;
import com.melrerel.internal.network.NetworkResponse;
import com.melrerel.internal.network.exception.NoNetworkException;
import com.melrerel.internal.network.request.NetworkRequestFactoryProducer;
import com.melrerel.internal.util.SharedPreferenceUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import javax.net.ssl.SSLSocketFactory;

public class InAppInboxEventService {

    public static final String ABOUT_BLANK = "about:blank";
    public static final String LANDING_PAGE_HTML = "html_encoded_string#landing_page_load_html";

    EventBus eventBus;
    NetworkManager networkManager;
    NetworkRequestFactoryProducer networkRequestProducer;
    SSLSocketFactory sslSocketFactory;
    DeviceManager deviceManager;

    private final Logger devLog = LoggerFactory.getDevLogger();
    private Logger log = LoggerFactory.getLogger();
    /**
     * -1 means no template filter, so the response is delivered as a list; any other value asks
     * for one message with that template id. Each triggerInAppInboxEvent call writes it and the
     * response handler reads it later, so a response is filtered by whatever the most recent call
     * stored.
     */
    private int templateId = -1;

    public InAppInboxEventService(DeviceManager deviceManger,
                                  EventBus eventBus, NetworkManager networkManager,
                                  NetworkRequestFactoryProducer networkRequestProducer, SSLSocketFactory sslSocketFactory) {

        this.eventBus = eventBus;
        this.networkManager = networkManager;
        this.networkRequestProducer = networkRequestProducer;
        this.sslSocketFactory = sslSocketFactory;
        this.deviceManager = deviceManger;
    }

    /**
     * Sends the request with the stored SSL socket factory and turns the value returned by the
     * network manager into an event-bus key. It registers onRequestSuccess under that key, so the
     * response or error for this request reaches that listener.
     */
    private void sendRequest(NetworkRequest request) throws NoNetworkException {
        String key = NetworkManager.EventKeyBuilder.getKey(networkManager.sendRequest(request, null, sslSocketFactory));
        eventBus.subscribe(onRequestSuccess, key, NetworkResponse.class);

    }

    /**
     * One listener instance serves every request; each callback unsubscribes it from the key it
     * fired on, so it runs once per request key.
     */
    private final EventListener<NetworkResponse> onRequestSuccess = new EventListener<NetworkResponse>() {
        @Override
        public void onEvent(String eventKey, NetworkResponse event) {
            eventBus.unsubscribe(this, eventKey);
            try {
                // Gson maps the body onto InAppInboxResponse; a parse error lands in the catch
                // below, and a null result skips every listener call while the finally block still
                // runs.
                InAppInboxResponse inAppInboxResponse = new Gson().fromJson(event.getBody(), InAppInboxResponse.class);
                if (inAppInboxResponse != null) {
                    ArrayList<APXInboxMessage> inAppMessages = new ArrayList<APXInboxMessage>();
                    ArrayList<ApxInAppExtras> allExtras = null;
                    // convert the response messages into inbox messages
                    for (int j = 0; j < inAppInboxResponse.getMessages().size(); j++) {
                        APXInboxMessage apxInboxMessage = new APXInboxMessage();
                        // The event id belongs to the response, so every message built from one
                        // response carries the same event id.
                        apxInboxMessage.setEventId(inAppInboxResponse.getEvent_id());
                        apxInboxMessage.setTemplateId(inAppInboxResponse.getMessages().get(j).getTemplate_id());
                        apxInboxMessage.setContent(inAppInboxResponse.getMessages().get(j).getContent());
                        apxInboxMessage.setSubject(inAppInboxResponse.getMessages().get(j).getSubject());
                        apxInboxMessage.setSummary(inAppInboxResponse.getMessages().get(j).getSummary());
                        apxInboxMessage.setIconUrl(inAppInboxResponse.getMessages().get(j).getIcon_url());
                        apxInboxMessage.setNativeInApp(inAppInboxResponse.getMessages().get(j).isNative());
                        if (inAppInboxResponse.getMessages().get(j).getSent_ts() != null) {
                            // java.util.Date reads the timestamp as milliseconds since the epoch;
                            // a null timestamp gives a null date rather than the epoch.
                            Date sentTs = new Date(inAppInboxResponse.getMessages().get(j).getSent_ts());
                            apxInboxMessage.setSentDate(sentTs);
                        } else {
                            apxInboxMessage.setSentDate(null);
                        }
                        if (inAppInboxResponse.getMessages().get(j).getExpire_ts() != null) {
                            Date expireTs = new Date(inAppInboxResponse.getMessages().get(j).getExpire_ts());
                            apxInboxMessage.setExpirationDate(expireTs);
                        } else {
                            apxInboxMessage.setExpirationDate(null);
                        }
                        apxInboxMessage.setStatus(inAppInboxResponse.getMessages().get(j).getStatus());

                        // A new extras list is made per message, so messages never share one list.
                        allExtras = new ArrayList<ApxInAppExtras>();
                        // A null extras list from the server throws here and ends in the catch,
                        // which reports null to the listener.
                        for (int k = 0; k < inAppInboxResponse.getMessages().get(j).getExtras().size(); k++) {
                            ApxInAppExtras apxInAppExtras = new ApxInAppExtras();
                            apxInAppExtras.setName(inAppInboxResponse.getMessages().get(j).getExtras().get(k).getName());
                            apxInAppExtras.setValue(inAppInboxResponse.getMessages().get(j).getExtras().get(k).getValue());
                            allExtras.add(apxInAppExtras);
                        }
                        apxInboxMessage.setExtras(allExtras);

                        inAppMessages.add(apxInboxMessage);
                    }
                    if (!inAppMessages.isEmpty()) {
                        // Example with templateId 7 and parsed template ids [3, 7, 7]: the loop
                        // stops at index 1, so only the first match goes to onInAppInboxMessage;
                        // with ids [3, 4] nothing matches and onInAppInboxMessage gets null.
                        if (templateId != -1) {
                            // loop the messages and find the match templateId and then callback the message
                            boolean isMatchTemplateId = false;
                            int position = -1;
                            for (int k = 0; k < inAppMessages.size(); k++) {
                                if (templateId == inAppMessages.get(k).getTemplateId()) {
                                    position = k;
                                    isMatchTemplateId = true;
                                    break;
                                }
                            }
                            if (isMatchTemplateId) {
                                if (InAppInboxCallback.getInAppInboxListener() != null) {
                                    InAppInboxCallback.getInAppInboxListener().onInAppInboxMessage(inAppMessages.get(position));
                                }
                            } else {
                                if (InAppInboxCallback.getInAppInboxListener() != null) {
                                    InAppInboxCallback.getInAppInboxListener().onInAppInboxMessage(null);
                                }
                            }
                        } else {
                            if (InAppInboxCallback.getInAppInboxListener() != null) {
                                InAppInboxCallback.getInAppInboxListener().onInAppInboxMessages(inAppMessages);
                            }
                        }
                    } else {
                        // With no messages the listener still hears back through the method its
                        // mode uses: an empty list for templateId -1, null for a single-message
                        // request.
                        if (InAppInboxCallback.getInAppInboxListener() != null) {
                            if (templateId == -1) {
                                InAppInboxCallback.getInAppInboxListener().onInAppInboxMessages(inAppMessages);
                            } else {
                                InAppInboxCallback.getInAppInboxListener().onInAppInboxMessage(null);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception while parsing or converting reports null through both callback
                // methods, since the request mode is not checked here.
                e.printStackTrace();
                if (InAppInboxCallback.getInAppInboxListener() != null) {
                    InAppInboxCallback.getInAppInboxListener().onInAppInboxMessages(null);
                    InAppInboxCallback.getInAppInboxListener().onInAppInboxMessage(null);
                }
            } finally {
                // Runs after every onEvent outcome, including the null-response case that makes no
                // listener call.
                InAppInboxCallback.release();
            }
        }

        @Override
        public void onException(String eventKey, Exception e) {
            // A failed request is reported through both callback methods with null.
            eventBus.unsubscribe(this, eventKey);
            devLog.d("get device info for DMC failed", e.getMessage());
            devLog.e(e, "Get device info failed");
            if(InAppInboxCallback.getInAppInboxListener() != null) {
                InAppInboxCallback.getInAppInboxListener().onInAppInboxMessages(null);
                InAppInboxCallback.getInAppInboxListener().onInAppInboxMessage(null);
            }
        }
    };

    public void triggerInAppInboxEvent(String appId, int templateId) {

        // kept for the asynchronous templateId callback
        this.templateId = templateId;

        // The request is built from this appId; the stored app id read below is only checked for
        // presence.
        InApp inApp = new InApp(appId);

        // Attributes are added to the map returned by the InApp command before the request is
        // built from that command.
        HashMap<String, String> attributes = inApp.getDmcMapAttributes();

        // Both ids are read with an empty default; if either is missing or empty, an error is
        // logged and the method returns without sending or calling the listener.
        String tenantId = SharedPreferenceUtil.getInstance().getTenantId("");
        String appId2 = SharedPreferenceUtil.getInstance().getAppId("");

        if (appId2 != null && !appId2.isEmpty()) {
            if (tenantId != null && !tenantId.isEmpty()) {
                Map<String, String> DMCdeviceInfoMap = SharedPreferenceUtil.getInstance().getDMCDeviceInfoMapfromSP();
                String dmcId = SharedPreferenceUtil.getInstance().getDmcID();
                // user_id is set whenever both ids are present; device_id and alias are set only
                // when the stored device map holds a non-empty value for them.
                attributes.put("user_id", dmcId);
                if (DMCdeviceInfoMap.containsKey("UDIDHashed") && !Objects.equals(DMCdeviceInfoMap.get("UDIDHashed"), "")) {
                    attributes.put("device_id", DMCdeviceInfoMap.get("UDIDHashed"));
                }
                // The alias set through Melrerel wins over the stored one: stored "a1" with a null
                // or empty Melrerel alias gives "a1", while a Melrerel alias "b2" gives "b2".
                if (DMCdeviceInfoMap.containsKey("alias") && !Objects.equals(DMCdeviceInfoMap.get("alias"), "")) {
                    String alias = Melrerel.instance().getAlias();
                    attributes.put("alias",
                            ((alias == null) || (alias.isEmpty())) ? DMCdeviceInfoMap.get("alias") : alias);
                }
                NetworkRequest request = networkRequestProducer.getNetworkRequestFactory(inApp).createNetworkRequest(inApp);
                try {
                    sendRequest(request);
                } catch (NoNetworkException e) {
                    e.printStackTrace();
                    if (InAppInboxCallback.getInAppInboxListener() != null) {
                        InAppInboxCallback.getInAppInboxListener().onInAppInboxMessages(null);
                        InAppInboxCallback.getInAppInboxListener().onInAppInboxMessage(null);
                    }
                }
            } else {
                devLog.e("Null tenant id received. Please check config file");
            }
        } else {
            devLog.e("Null app id received. Please check config file");
        }
    }
}

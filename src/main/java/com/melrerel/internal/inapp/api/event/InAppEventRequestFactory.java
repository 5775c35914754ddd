/*
 * Turns a command into a trigger request. For an InApp command, its action type, event key and
 * attributes become the request. For a DeviceInfo command, its keys are wrapped in a JSONArray
 * under "keys", with action "inapp" and no event key. Any other command yields null instead of a
 * request.
 */
package com.melrerel.internal.inapp.api.event;

import com.melrerel.internal.api.command.DeviceInfo;
import com.melrerel.internal.inapp.api.DMCApiNetworkBaseRequestFactory;
import com.melrerel.internal.inapp.api.command.InApp;
import com.melrerel.internal.network.NetworkRequest;
import com.melrerel.internal.network.Networkable;

import org.json.JSONArray;

import java.util.HashMap;

/**
 * Builds the in-app trigger request for an InApp command, and a device info request for a
 * DeviceInfo command.
 */
public class InAppEventRequestFactory<T extends Networkable> extends DMCApiNetworkBaseRequestFactory<T> {

    public InAppEventRequestFactory(String baseUrl, String appKey, String deviceUdid) {
        super(baseUrl, appKey, deviceUdid);
    }

    @Override
    public NetworkRequest createNetworkRequest(T command) {
        if (command instanceof InApp) {
            InApp inApp = (InApp) command;
            return create(inApp.actionType, inApp.eventKey, inApp.getDmcMapAttributes(), command);
        }
        if (command instanceof DeviceInfo) {
            HashMap<String, Object> keys = new HashMap<>();
            keys.put("keys", new JSONArray(((DeviceInfo) command).keys));
            return create("inapp", null, keys, command);
        }
        return null;
    }
}

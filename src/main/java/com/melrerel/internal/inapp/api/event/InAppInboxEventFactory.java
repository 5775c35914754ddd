/*
 * Builds an inbox request from an InApp command. The action is always "inapp", whatever actionType
 * the command carries. Any other command type fails with a ClassCastException.
 */
package com.melrerel.internal.inapp.api.event;

import com.melrerel.internal.inapp.api.InAppInboxNetworkRequestFactory;
import com.melrerel.internal.inapp.api.command.InApp;
import com.melrerel.internal.network.NetworkRequest;
import com.melrerel.internal.network.Networkable;

/**
 * Builds the inbox request for an InApp command.
 */
public class InAppInboxEventFactory<T extends Networkable> extends InAppInboxNetworkRequestFactory<T> {

    public InAppInboxEventFactory(String baseUrl, String appKey, String deviceUdid) {
        super(baseUrl, appKey, deviceUdid);
    }

    @Override
    public NetworkRequest createNetworkRequest(T command) {
        // The cast is unchecked, so a non-InApp command fails here.
        InApp inApp = (InApp) command;
        return create("inapp", inApp.eventKey, inApp.getDmcMapAttributes(), command);
    }
}

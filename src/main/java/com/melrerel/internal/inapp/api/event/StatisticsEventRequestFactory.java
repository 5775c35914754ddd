/*
 * Builds a tracking request from a Stats command, passing its attributes, its statistics event and
 * its context to create, always with action "inapp". Any other command type fails with a
 * ClassCastException.
 */
package com.melrerel.internal.inapp.api.event;

import com.melrerel.internal.inapp.api.StatisticsNetworkRequestFactory;
import com.melrerel.internal.inapp.api.command.Stats;
import com.melrerel.internal.network.NetworkRequest;
import com.melrerel.internal.network.Networkable;

/**
 * Builds the tracking request for a Stats command.
 */
public class StatisticsEventRequestFactory<T extends Networkable> extends StatisticsNetworkRequestFactory<T> {

    public StatisticsEventRequestFactory(String baseUrl, String appKey, String deviceUdid) {
        super(baseUrl, appKey, deviceUdid);
    }

    @Override
    public NetworkRequest createNetworkRequest(T command) {
        Stats stats = (Stats) command;
        return create("inapp", stats.getDmcMapAttributes(), stats.inAppStatistics, command, stats.context);
    }
}

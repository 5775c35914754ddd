/*
 * Builds the analytics objects: an event queue kept in persistence, and an analytics engine that
 * takes that queue together with the network manager, event bus, request factory producer and TLS
 * socket factory supplied by other modules.
 */
package com.melrerel.internal.di;

import com.melrerel.internal.analytics.Analytics;
import com.melrerel.internal.analytics.EventQueue;
import com.melrerel.internal.analytics.PersistedCommandWrapperEventQueue;
import com.melrerel.internal.analytics.SimpleAnalyticsEngine;
import com.melrerel.internal.eventbus.EventBus;
import com.melrerel.internal.network.NetworkManager;
import com.melrerel.internal.network.request.NetworkRequestFactoryProducer;
import com.melrerel.internal.persistence.Persistence;

import javax.net.ssl.SSLSocketFactory;

/**
 * Provides the analytics engine and its stored event queue.
 */
public class AnalyticsModule {

    /**
     * Each call makes a new queue over the given persistence.
     */
    public EventQueue provideEventQueue(Persistence persistence) {
        return new PersistedCommandWrapperEventQueue(persistence);
    }

    public Analytics provideAnalytics(EventQueue eventQueue, NetworkManager networkManager, EventBus eventBus,
                                      NetworkRequestFactoryProducer networkRequestFactoryProducer, SSLSocketFactory sslSocketFactory) {
        return new SimpleAnalyticsEngine(eventQueue, networkManager, eventBus, networkRequestFactoryProducer, sslSocketFactory);
    }
}

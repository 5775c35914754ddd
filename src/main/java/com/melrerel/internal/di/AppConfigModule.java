/*
 * Holds the binding that builds an AppConfigManager from the event bus, request-factory producer,
 * network manager and SSL socket factory.
 */
package com.melrerel.internal.di;

import com.melrerel.internal.eventbus.EventBus;
import com.melrerel.internal.network.NetworkManager;
import com.melrerel.internal.network.request.NetworkRequestFactoryProducer;
import com.melrerel.internal.service.AppConfigManager;

import javax.net.ssl.SSLSocketFactory;

public class AppConfigModule {

    public AppConfigModule() {
    }

    /**
     * Constructs a new AppConfigManager on every call, so keeping a single instance is left to
     * whatever caches the result.
     */
    public AppConfigManager providesAppConfigManager(EventBus eventBus, NetworkRequestFactoryProducer
            networkRequestFactoryProducer, NetworkManager networkManager, SSLSocketFactory sslSocketFactory){
        return new AppConfigManager(eventBus, networkRequestFactoryProducer, networkManager, sslSocketFactory);
    }

}

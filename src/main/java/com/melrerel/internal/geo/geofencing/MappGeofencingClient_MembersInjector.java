/*
 * Static setters that fill the injected fields of MappGeofencingClient, one field per method. Each
 * assigns the given object straight to the instance's field with no check, so a null argument
 * leaves that field null. The methods share no state, so they can run in any order.
 */
package com.melrerel.internal.geo.geofencing;

import com.melrerel.internal.eventbus.EventBus;
import com.melrerel.internal.network.NetworkManager;
import com.melrerel.internal.network.request.NetworkRequestFactoryProducer;

import javax.net.ssl.SSLSocketFactory;

/**
 * Sets the injected fields of MappGeofencingClient.
 */
public final class MappGeofencingClient_MembersInjector {

    public static void injectEventBus(MappGeofencingClient instance, EventBus eventBus) {
        instance.eventBus = eventBus;
    }

    public static void injectNetworkManager(MappGeofencingClient instance, NetworkManager networkManager) {
        instance.networkManager = networkManager;
    }

    public static void injectNetworkRequestProducer(MappGeofencingClient instance, NetworkRequestFactoryProducer networkRequestFactoryProducer) {
        instance.networkRequestProducer = networkRequestFactoryProducer;
    }

    public static void injectSslSocketFactory(MappGeofencingClient instance, SSLSocketFactory sslSocketFactory) {
        instance.sslSocketFactory = sslSocketFactory;
    }
}

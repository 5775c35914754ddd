/*
 * Holds the in-app service's event bus, network manager, request factory producer and socket
 * factory, set by the constructor. The fields are package-private, so other code in this package
 * can read and replace them. The context argument is not stored.
 */
package com.melrerel.internal.inapp;

import android.content.Context;

import com.melrerel.internal.eventbus.EventBus;
import com.melrerel.internal.network.NetworkManager;
import com.melrerel.internal.network.request.NetworkRequestFactoryProducer;

import javax.net.ssl.SSLSocketFactory;

/**
 * The in-app service's network dependencies, as its members injector fills them.
 */
public class InAppService {

    EventBus eventBus;
    NetworkManager networkManager;
    NetworkRequestFactoryProducer networkRequestProducer;
    SSLSocketFactory sslSocketFactory;

    public InAppService(Context context, EventBus eventBus, NetworkManager networkManager,
                        NetworkRequestFactoryProducer networkRequestProducer, SSLSocketFactory sslSocketFactory) {
        this.eventBus = eventBus;
        this.networkManager = networkManager;
        this.networkRequestProducer = networkRequestProducer;
        this.sslSocketFactory = sslSocketFactory;
    }
}

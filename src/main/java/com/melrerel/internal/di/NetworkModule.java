/*
 * Supplies the network layer of the dependency graph. The network manager is assembled from the
 * HTTP client, the connectivity listener and the request factory producer that the other methods
 * supply, with the device API producer standing in for the general one.
 */
package com.melrerel.internal.di;

import android.content.Context;

import com.melrerel.internal.api.request.MelrerelDeviceRequestFactoryProducer;
import com.melrerel.internal.eventbus.EventBus;
import com.melrerel.internal.network.NetworkClient;
import com.melrerel.internal.network.NetworkConnectivityListener;
import com.melrerel.internal.network.NetworkManager;
import com.melrerel.internal.network.impl.HttpNetworkClient;
import com.melrerel.internal.network.impl.NetworkManagerImpl;
import com.melrerel.internal.network.request.NetworkRequestFactoryProducer;

import javax.net.ssl.SSLSocketFactory;

/**
 * Provides the network objects: the HTTP client, the platform's TLS socket factory, the
 * connectivity listener and the network manager.
 */
public class NetworkModule {

    public NetworkClient providesNetworkClient() {
        return new HttpNetworkClient();
    }

    public SSLSocketFactory provideSocketFactory() {
        // SSLSocketFactory.getDefault is declared to return a SocketFactory, so the cast is needed
        // to get the platform's default TLS factory as an SSLSocketFactory.
        return (SSLSocketFactory) SSLSocketFactory.getDefault();
    }

    public NetworkConnectivityListener providesNetworkConnectivityListener(Context context, EventBus eventBus) {
        return new NetworkConnectivityListener(context, eventBus);
    }

    public NetworkManager providesNetworkManager(NetworkClient networkClient, EventBus eventBus, Context context,
                                                 NetworkConnectivityListener networkConnectivityListener,
                                                 NetworkRequestFactoryProducer networkRequestFactoryProducer) {
        return new NetworkManagerImpl(networkClient, eventBus, context, networkConnectivityListener, networkRequestFactoryProducer);
    }

    /**
     * The device API producer serves as the general one.
     */
    public NetworkRequestFactoryProducer networkRequestFactoryProducer(MelrerelDeviceRequestFactoryProducer producer) {
        // Every object that asks for a NetworkRequestFactoryProducer receives this same device API
        // instance.
        return producer;
    }
}

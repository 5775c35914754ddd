/*
 * Sets GeofencingWorker's four dependency fields from Providers held by this injector. The
 * constructor or create stores the providers; injectMembers then calls get on each provider every
 * time it runs and assigns the results. The static inject methods assign a single field directly
 * and can be used without an injector instance.
 */
package com.melrerel.internal.geo.geofencing;

import dagger.MembersInjector;
import javax.inject.Provider;

import com.melrerel.internal.eventbus.EventBus;
import com.melrerel.internal.network.NetworkManager;
import com.melrerel.internal.network.request.NetworkRequestFactoryProducer;

import javax.net.ssl.SSLSocketFactory;

public final class GeofencingWorker_MembersInjector implements MembersInjector {
    /**
     * Providers are raw types, so each value is cast when injected; a provider returning the wrong
     * type makes injectMembers throw ClassCastException.
     */
    private final Provider sslSocketFactoryProvider;
    private final Provider networkManagerProvider;
    private final Provider networkRequestProducerProvider;
    private final Provider eventBusProvider;

    public GeofencingWorker_MembersInjector(Provider sslSocketFactoryProvider, Provider networkManagerProvider, Provider networkRequestProducerProvider, Provider eventBusProvider) {
        this.sslSocketFactoryProvider = sslSocketFactoryProvider;
        this.networkManagerProvider = networkManagerProvider;
        this.networkRequestProducerProvider = networkRequestProducerProvider;
        this.eventBusProvider = eventBusProvider;
    }

    public static MembersInjector create(Provider sslSocketFactoryProvider, Provider networkManagerProvider, Provider networkRequestProducerProvider, Provider eventBusProvider) {
        return new GeofencingWorker_MembersInjector(sslSocketFactoryProvider, networkManagerProvider, networkRequestProducerProvider, eventBusProvider);
    }

    public static void injectEventBus(GeofencingWorker geofencingWorker, EventBus eventBus) {
        geofencingWorker.eventBus = eventBus;
    }

    public static void injectNetworkManager(GeofencingWorker geofencingWorker, NetworkManager networkManager) {
        geofencingWorker.networkManager = networkManager;
    }

    public static void injectNetworkRequestProducer(GeofencingWorker geofencingWorker, NetworkRequestFactoryProducer networkRequestFactoryProducer) {
        geofencingWorker.networkRequestProducer = networkRequestFactoryProducer;
    }

    public static void injectSslSocketFactory(GeofencingWorker geofencingWorker, SSLSocketFactory sSLSocketFactory) {
        geofencingWorker.sslSocketFactory = sSLSocketFactory;
    }

    /**
     * Casts and delegates to the typed overload, so passing anything other than a GeofencingWorker
     * throws ClassCastException.
     */
    public void injectMembers(Object instance) {
        injectMembers((GeofencingWorker) instance);
    }

    public void injectMembers(GeofencingWorker geofencingWorker) {
        // Fields are filled in the order SSL socket factory, network manager, request producer,
        // event bus.
        injectSslSocketFactory(geofencingWorker, (SSLSocketFactory) this.sslSocketFactoryProvider.get());
        injectNetworkManager(geofencingWorker, (NetworkManager) this.networkManagerProvider.get());
        injectNetworkRequestProducer(geofencingWorker, (NetworkRequestFactoryProducer) this.networkRequestProducerProvider.get());
        injectEventBus(geofencingWorker, (EventBus) this.eventBusProvider.get());
    }
}

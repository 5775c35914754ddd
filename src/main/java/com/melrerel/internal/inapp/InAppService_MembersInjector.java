/*
 * Fills the package-private network fields of an InAppService that already exists. create wraps
 * four Providers into an injector. injectMembers then asks each Provider for a value and passes it
 * to a static setter, in the order SSL socket factory, network manager, request producer, event
 * bus. The static inject methods can also be called on their own to set one field.
 */
package com.melrerel.internal.inapp;

import dagger.MembersInjector;

import javax.inject.Provider;

import com.melrerel.internal.eventbus.EventBus;
import com.melrerel.internal.network.NetworkManager;
import com.melrerel.internal.network.request.NetworkRequestFactoryProducer;

import javax.net.ssl.SSLSocketFactory;

/**
 * Injects the network dependencies into InAppService fields after it is built, taking each one
 * from its Provider when injectMembers runs.
 */
public final class InAppService_MembersInjector implements MembersInjector<InAppService> {

    /**
     * Raw Provider types, so the value type is checked only by the casts in injectMembers.
     */
    private final Provider sslSocketFactoryProvider;
    private final Provider networkManagerProvider;
    private final Provider networkRequestProducerProvider;
    private final Provider eventBusProvider;

    @Override
    public void injectMembers(InAppService instance) {
        // The provider results are cast unchecked, so a Provider that holds the wrong type fails here
        // with a ClassCastException.
        injectSslSocketFactory(instance, (SSLSocketFactory) sslSocketFactoryProvider.get());
        injectNetworkManager(instance, (NetworkManager) networkManagerProvider.get());
        injectNetworkRequestProducer(instance, (NetworkRequestFactoryProducer) networkRequestProducerProvider.get());
        injectEventBus(instance, (EventBus) eventBusProvider.get());
    }

    /**
     * The providers are stored as given and none is called until injectMembers runs, so building
     * the injector creates no dependency.
     */
    public InAppService_MembersInjector(
            Provider sslSocketFactoryProvider,
            Provider networkManagerProvider,
            Provider networkRequestProducerProvider,
            Provider eventBusProvider) {
        this.sslSocketFactoryProvider = sslSocketFactoryProvider;
        this.networkManagerProvider = networkManagerProvider;
        this.networkRequestProducerProvider = networkRequestProducerProvider;
        this.eventBusProvider = eventBusProvider;
    }

    /**
     * Returns the injector typed as Dagger's MembersInjector, hiding the concrete class from
     * callers.
     */
    public static MembersInjector<InAppService> create(
            Provider sslSocketFactoryProvider,
            Provider networkManagerProvider,
            Provider networkRequestProducerProvider,
            Provider eventBusProvider) {
        return new InAppService_MembersInjector(
                sslSocketFactoryProvider,
                networkManagerProvider,
                networkRequestProducerProvider,
                eventBusProvider);
    }

    /**
     * Each setter writes the field directly, replacing whatever value it held before.
     */
    public static void injectEventBus(InAppService instance, EventBus eventBus) {
        instance.eventBus = eventBus;
    }

    public static void injectNetworkManager(InAppService instance, NetworkManager networkManager) {
        instance.networkManager = networkManager;
    }

    public static void injectNetworkRequestProducer(InAppService instance,
                                                    NetworkRequestFactoryProducer networkRequestProducer) {
        instance.networkRequestProducer = networkRequestProducer;
    }

    public static void injectSslSocketFactory(InAppService instance,
                                              SSLSocketFactory sslSocketFactory) {
        instance.sslSocketFactory = sslSocketFactory;
    }
}

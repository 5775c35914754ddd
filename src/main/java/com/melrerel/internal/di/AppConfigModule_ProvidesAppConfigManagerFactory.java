/*
 * Wraps AppConfigModule.providesAppConfigManager as a provider so the dependency graph can produce
 * an AppConfigManager. The constructor or create stores the module and four dependency providers.
 * get pulls one value from each provider, casts it and passes them to the static
 * providesAppConfigManager, which calls the module and refuses a null result. Because
 * AppConfigModule builds a new manager on each call, every get on an unwrapped factory yields a
 * distinct AppConfigManager.
 */
package com.melrerel.internal.di;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import dagger.internal.Factory;

import com.melrerel.internal.eventbus.EventBus;
import com.melrerel.internal.network.NetworkManager;
import com.melrerel.internal.network.request.NetworkRequestFactoryProducer;
import com.melrerel.internal.service.AppConfigManager;

import javax.net.ssl.SSLSocketFactory;

public final class AppConfigModule_ProvidesAppConfigManagerFactory implements Factory {
    private final AppConfigModule module;

    private final Provider eventBusProvider;

    private final Provider networkRequestProducerProvider;

    private final Provider networkManagerProvider;

    private final Provider sslSocketFactoryProvider;

    /**
     * The parameter order is event bus, request producer, network manager, socket factory, which
     * differs from the Analytics factory. Passing them in another order still compiles because the
     * providers are raw, and only fails at the casts in get.
     */
    public AppConfigModule_ProvidesAppConfigManagerFactory(AppConfigModule module,
                                                           Provider eventBusProvider,
                                                           Provider networkRequestProducerProvider,
                                                           Provider networkManagerProvider,
                                                           Provider sslSocketFactoryProvider) {
        this.module = module;
        this.eventBusProvider = eventBusProvider;
        this.networkRequestProducerProvider = networkRequestProducerProvider;
        this.networkManagerProvider = networkManagerProvider;
        this.sslSocketFactoryProvider = sslSocketFactoryProvider;
    }

    @Override
    public AppConfigManager get() {
        // Each cast matches the argument's position in the module method's parameter list; a
        // provider of the wrong type throws ClassCastException here.
        return providesAppConfigManager(module, (EventBus) eventBusProvider.get(), (NetworkRequestFactoryProducer) networkRequestProducerProvider.get(), (NetworkManager) networkManagerProvider.get(), (SSLSocketFactory) sslSocketFactoryProvider.get());
    }

    public static AppConfigModule_ProvidesAppConfigManagerFactory create(AppConfigModule module,
                                                                         Provider eventBusProvider,
                                                                         Provider networkRequestProducerProvider,
                                                                         Provider networkManagerProvider,
                                                                         Provider sslSocketFactoryProvider) {
        return new AppConfigModule_ProvidesAppConfigManagerFactory(module, eventBusProvider, networkRequestProducerProvider, networkManagerProvider, sslSocketFactoryProvider);
    }

    public static AppConfigManager providesAppConfigManager(AppConfigModule instance,
                                                            EventBus eventBus,
                                                            NetworkRequestFactoryProducer networkRequestProducer,
                                                            NetworkManager networkManager,
                                                            SSLSocketFactory sslSocketFactory) {
        AppConfigManager appConfigManager = instance.providesAppConfigManager(eventBus, networkRequestProducer, networkManager, sslSocketFactory);
        // AppConfigModule is not final, so a subclass could return null; this check turns that
        // into a NullPointerException with this message.
        Preconditions.checkNotNull(appConfigManager, "Cannot return null from a non-@Nullable @Provides method");
        return appConfigManager;
    }
}

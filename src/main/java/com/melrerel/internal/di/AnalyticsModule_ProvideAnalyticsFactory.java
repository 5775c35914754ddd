/*
 * Supplies an Analytics object to the dependency graph by pulling five dependencies from providers
 * and passing them to AnalyticsModule.provideAnalytics. A component builds this factory through
 * create, which keeps the module and the providers. Each get call then fetches every dependency
 * afresh, casts it to the expected type and hands off to the static provideAnalytics, which
 * rejects a null result. Whether callers share one Analytics depends on how the component wraps
 * this factory, not on the factory itself.
 */
package com.melrerel.internal.di;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import dagger.internal.Factory;

import com.melrerel.internal.analytics.Analytics;
import com.melrerel.internal.analytics.EventQueue;
import com.melrerel.internal.eventbus.EventBus;
import com.melrerel.internal.network.NetworkManager;
import com.melrerel.internal.network.request.NetworkRequestFactoryProducer;

import javax.net.ssl.SSLSocketFactory;

public final class AnalyticsModule_ProvideAnalyticsFactory implements Factory {
    private final AnalyticsModule module;

    private final Provider eventsQueueProvider;

    private final Provider networkManagerProvider;

    private final Provider eventBusProvider;

    private final Provider networkRequestFactoryProducerProvider;

    private final Provider sslSocketFactoryProvider;

    /**
     * The providers are raw, so nothing stops them being passed in the wrong order; that mistake
     * only surfaces as a ClassCastException on the first get.
     */
    public AnalyticsModule_ProvideAnalyticsFactory(AnalyticsModule module,
                                                   Provider eventsQueueProvider,
                                                   Provider networkManagerProvider,
                                                   Provider eventBusProvider,
                                                   Provider networkRequestFactoryProducerProvider,
                                                   Provider sslSocketFactoryProvider) {
        this.module = module;
        this.eventsQueueProvider = eventsQueueProvider;
        this.networkManagerProvider = networkManagerProvider;
        this.eventBusProvider = eventBusProvider;
        this.networkRequestFactoryProducerProvider = networkRequestFactoryProducerProvider;
        this.sslSocketFactoryProvider = sslSocketFactoryProvider;
    }

    @Override
    public Analytics get() {
        // Java evaluates arguments left to right, so the five providers are asked in this order:
        // queue, network manager, bus, producer, socket factory. A provider that yields another
        // type fails at its cast.
        return provideAnalytics(module, (EventQueue) eventsQueueProvider.get(), (NetworkManager) networkManagerProvider.get(), (EventBus) eventBusProvider.get(), (NetworkRequestFactoryProducer) networkRequestFactoryProducerProvider.get(), (SSLSocketFactory) sslSocketFactoryProvider.get());
    }

    public static AnalyticsModule_ProvideAnalyticsFactory create(AnalyticsModule module,
                                                                 Provider eventsQueueProvider,
                                                                 Provider networkManagerProvider,
                                                                 Provider eventBusProvider,
                                                                 Provider networkRequestFactoryProducerProvider,
                                                                 Provider sslSocketFactoryProvider) {
        return new AnalyticsModule_ProvideAnalyticsFactory(module, eventsQueueProvider, networkManagerProvider, eventBusProvider, networkRequestFactoryProducerProvider, sslSocketFactoryProvider);
    }

    /**
     * Static, so an Analytics can be built without a factory instance when the dependencies are
     * already at hand; the module method does the actual construction.
     */
    public static Analytics provideAnalytics(AnalyticsModule instance,
                                             EventQueue eventsQueue,
                                             NetworkManager networkManager,
                                             EventBus eventBus,
                                             NetworkRequestFactoryProducer networkRequestFactoryProducer,
                                             SSLSocketFactory sslSocketFactory) {
        Analytics analytics = instance.provideAnalytics(eventsQueue, networkManager, eventBus, networkRequestFactoryProducer, sslSocketFactory);
        // A null from the module throws NullPointerException with this message, so null never
        // reaches an injected field.
        Preconditions.checkNotNull(analytics, "Cannot return null from a non-@Nullable @Provides method");
        return analytics;
    }
}

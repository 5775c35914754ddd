/*
 * Supplies a StatisticsEventService to the dependency graph from the module and six providers.
 * Each get() takes one value from every provider, casts it to its parameter type, and passes them
 * all to the static provideStatisticsService. That method calls the module's method and throws if
 * it returns null. The request producer here is a StatisticsRequestFactoryProducer, the same type
 * the StatisticsRequestFactoryProducer factory in this package returns. No result is kept, so
 * every get() repeats the full path.
 */
package com.melrerel.internal.di;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import android.content.Context;

import dagger.internal.Factory;

import com.melrerel.internal.device.DeviceManager;
import com.melrerel.internal.eventbus.EventBus;
import com.melrerel.internal.inapp.StatisticsEventService;
import com.melrerel.internal.inapp.api.StatisticsRequestFactoryProducer;
import com.melrerel.internal.network.NetworkManager;

import javax.net.ssl.SSLSocketFactory;

public final class InAppModule_ProvideStatisticsServiceFactory implements Factory {
   private final InAppModule module;
   private final Provider contextProvider;
   private final Provider deviceManagerProvider;
   private final Provider eventBusProvider;
   private final Provider networkManagerProvider;
   private final Provider statisticsRequestFactoryProducerProvider;
   private final Provider sslSocketFactoryProvider;

   /**
    * Provider order must match the casts in get(). Since every argument is a Provider, a swap
    * compiles and fails only at runtime.
    */
   public InAppModule_ProvideStatisticsServiceFactory(InAppModule module, Provider contextProvider, Provider deviceManagerProvider, Provider eventBusProvider, Provider networkManagerProvider, Provider statisticsRequestFactoryProducerProvider, Provider sslSocketFactoryProvider) {
      // Nothing is validated here; a null provider or module only fails when get() uses it.
      this.module = module;
      this.contextProvider = contextProvider;
      this.deviceManagerProvider = deviceManagerProvider;
      this.eventBusProvider = eventBusProvider;
      this.networkManagerProvider = networkManagerProvider;
      this.statisticsRequestFactoryProducerProvider = statisticsRequestFactoryProducerProvider;
      this.sslSocketFactoryProvider = sslSocketFactoryProvider;
   }

   @Override
   public StatisticsEventService get() {
      // Providers are asked left to right in argument order, from context to socket factory. If
      // one throws, the later ones and the module are not reached.
      return provideStatisticsService(this.module, (Context)this.contextProvider.get(), (DeviceManager)this.deviceManagerProvider.get(), (EventBus)this.eventBusProvider.get(), (NetworkManager)this.networkManagerProvider.get(), (StatisticsRequestFactoryProducer)this.statisticsRequestFactoryProducerProvider.get(), (SSLSocketFactory)this.sslSocketFactoryProvider.get());
   }

   /**
    * Thin wrapper over the constructor with identical argument order.
    */
   public static InAppModule_ProvideStatisticsServiceFactory create(InAppModule module, Provider contextProvider, Provider deviceManagerProvider, Provider eventBusProvider, Provider networkManagerProvider, Provider statisticsRequestFactoryProducerProvider, Provider sslSocketFactoryProvider) {
      return new InAppModule_ProvideStatisticsServiceFactory(module, contextProvider, deviceManagerProvider, eventBusProvider, networkManagerProvider, statisticsRequestFactoryProducerProvider, sslSocketFactoryProvider);
   }

   /**
    * Lets callers pass values directly, bypassing the providers, while keeping the null check.
    */
   public static StatisticsEventService provideStatisticsService(InAppModule instance, Context context, DeviceManager deviceManager, EventBus eventBus, NetworkManager networkManager, StatisticsRequestFactoryProducer statisticsRequestFactoryProducer, SSLSocketFactory sslSocketFactory) {
      StatisticsEventService service = instance.provideStatisticsService(context, deviceManager, eventBus, networkManager, statisticsRequestFactoryProducer, sslSocketFactory);
      // If the module returns null, this throws NullPointerException with the given message.
      Preconditions.checkNotNull(service, "Cannot return null from a non-@Nullable @Provides method");
      return service;
   }
}

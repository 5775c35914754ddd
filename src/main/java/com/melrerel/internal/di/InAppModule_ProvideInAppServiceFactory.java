/*
 * Produces an InAppService for the dependency graph from the module and five providers. get()
 * takes one value from each provider, casts it, and passes them to the static provideInAppService,
 * which calls the module's method and fails on a null result. Unlike the sibling service
 * factories, it takes no DeviceManager. Nothing is cached, so each get() asks every provider and
 * the module again.
 */
package com.melrerel.internal.di;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import android.content.Context;

import dagger.internal.Factory;

import com.melrerel.internal.eventbus.EventBus;
import com.melrerel.internal.inapp.InAppService;
import com.melrerel.internal.inapp.api.DMCDeviceRequestFactoryProducer;
import com.melrerel.internal.network.NetworkManager;

import javax.net.ssl.SSLSocketFactory;

public final class InAppModule_ProvideInAppServiceFactory implements Factory {
   private final InAppModule module;
   private final Provider contextProvider;
   private final Provider eventBusProvider;
   private final Provider networkManagerProvider;
   private final Provider dmcNetworkRequestProducerProvider;
   private final Provider sslSocketFactoryProvider;

   /**
    * The providers are all Provider, so this order must match the casts in get(). A mismatch compiles
    * but fails with a ClassCastException.
    */
   public InAppModule_ProvideInAppServiceFactory(InAppModule module, Provider contextProvider, Provider eventBusProvider, Provider networkManagerProvider, Provider dmcNetworkRequestProducerProvider, Provider sslSocketFactoryProvider) {
      this.module = module;
      this.contextProvider = contextProvider;
      this.eventBusProvider = eventBusProvider;
      this.networkManagerProvider = networkManagerProvider;
      this.dmcNetworkRequestProducerProvider = dmcNetworkRequestProducerProvider;
      this.sslSocketFactoryProvider = sslSocketFactoryProvider;
   }

   @Override
   public InAppService get() {
      // Arguments are evaluated left to right, so the providers are asked in field order. An
      // exception from one stops the rest and the module call.
      return provideInAppService(this.module, (Context)this.contextProvider.get(), (EventBus)this.eventBusProvider.get(), (NetworkManager)this.networkManagerProvider.get(), (DMCDeviceRequestFactoryProducer)this.dmcNetworkRequestProducerProvider.get(), (SSLSocketFactory)this.sslSocketFactoryProvider.get());
   }

   /**
    * Only wraps the constructor, with the same argument order.
    */
   public static InAppModule_ProvideInAppServiceFactory create(InAppModule module, Provider contextProvider, Provider eventBusProvider, Provider networkManagerProvider, Provider dmcNetworkRequestProducerProvider, Provider sslSocketFactoryProvider) {
      return new InAppModule_ProvideInAppServiceFactory(module, contextProvider, eventBusProvider, networkManagerProvider, dmcNetworkRequestProducerProvider, sslSocketFactoryProvider);
   }

   /**
    * Usable without a factory instance when the values are already at hand; the null check below
    * still runs.
    */
   public static InAppService provideInAppService(InAppModule instance, Context context, EventBus eventBus, NetworkManager networkManager, DMCDeviceRequestFactoryProducer dmcNetworkRequestProducer, SSLSocketFactory socketFactory) {
      InAppService service = instance.provideInAppService(context, eventBus, networkManager, dmcNetworkRequestProducer, socketFactory);
      // A null from the module becomes a NullPointerException carrying this message.
      Preconditions.checkNotNull(service, "Cannot return null from a non-@Nullable @Provides method");
      return service;
   }
}

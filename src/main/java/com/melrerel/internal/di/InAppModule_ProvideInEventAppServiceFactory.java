/*
 * Supplies an InAppEventService to the dependency graph. The module and six providers are stored
 * at construction. Each get() pulls a fresh value from every provider, casts each to its parameter
 * type, and passes them to the static provideInEventAppService. That method calls the module's
 * method of the same name and checks the result for null. The class keeps no result, so repeated
 * get() calls repeat the whole path.
 */
package com.melrerel.internal.di;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import android.content.Context;

import dagger.internal.Factory;

import com.melrerel.internal.device.DeviceManager;
import com.melrerel.internal.eventbus.EventBus;
import com.melrerel.internal.inapp.InAppEventService;
import com.melrerel.internal.inapp.api.DMCDeviceRequestFactoryProducer;
import com.melrerel.internal.network.NetworkManager;

import javax.net.ssl.SSLSocketFactory;

/**
 * Nothing is checked at construction; a null module or provider only shows up as a
 * NullPointerException when get() uses it.
 */
public final class InAppModule_ProvideInEventAppServiceFactory implements Factory {
   private final InAppModule module;
   private final Provider contextProvider;
   private final Provider deviceManagerProvider;
   private final Provider eventBusProvider;
   private final Provider networkManagerProvider;
   private final Provider dmcNetworkRequestProducerProvider;
   private final Provider sslSocketFactoryProvider;

   /**
    * Every provider is a Provider, so argument order is the only link to the casts in get(). Keep the
    * constructor, create and get in the same order.
    */
   public InAppModule_ProvideInEventAppServiceFactory(InAppModule module, Provider contextProvider, Provider deviceManagerProvider, Provider eventBusProvider, Provider networkManagerProvider, Provider dmcNetworkRequestProducerProvider, Provider sslSocketFactoryProvider) {
      this.module = module;
      this.contextProvider = contextProvider;
      this.deviceManagerProvider = deviceManagerProvider;
      this.eventBusProvider = eventBusProvider;
      this.networkManagerProvider = networkManagerProvider;
      this.dmcNetworkRequestProducerProvider = dmcNetworkRequestProducerProvider;
      this.sslSocketFactoryProvider = sslSocketFactoryProvider;
   }

   @Override
   public InAppEventService get() {
      // The six providers are asked left to right in argument order, from context to socket
      // factory. If one throws, later providers and the module are not reached.
      return provideInEventAppService(this.module, (Context)this.contextProvider.get(), (DeviceManager)this.deviceManagerProvider.get(), (EventBus)this.eventBusProvider.get(), (NetworkManager)this.networkManagerProvider.get(), (DMCDeviceRequestFactoryProducer)this.dmcNetworkRequestProducerProvider.get(), (SSLSocketFactory)this.sslSocketFactoryProvider.get());
   }

   /**
    * Takes the same arguments in the same order as the constructor, which it simply calls.
    */
   public static InAppModule_ProvideInEventAppServiceFactory create(InAppModule module, Provider contextProvider, Provider deviceManagerProvider, Provider eventBusProvider, Provider networkManagerProvider, Provider dmcNetworkRequestProducerProvider, Provider sslSocketFactoryProvider) {
      return new InAppModule_ProvideInEventAppServiceFactory(module, contextProvider, deviceManagerProvider, eventBusProvider, networkManagerProvider, dmcNetworkRequestProducerProvider, sslSocketFactoryProvider);
   }

   /**
    * The static form lets a caller pass values directly, bypassing the providers, while keeping
    * the null check.
    */
   public static InAppEventService provideInEventAppService(InAppModule instance, Context context, DeviceManager deviceManager, EventBus eventBus, NetworkManager networkManager, DMCDeviceRequestFactoryProducer dmcNetworkRequestProducer, SSLSocketFactory socketFactory) {
      InAppEventService service = instance.provideInEventAppService(context, deviceManager, eventBus, networkManager, dmcNetworkRequestProducer, socketFactory);
      // Throws NullPointerException with this message if the module returns null.
      Preconditions.checkNotNull(service, "Cannot return null from a non-@Nullable @Provides method");
      return service;
   }
}

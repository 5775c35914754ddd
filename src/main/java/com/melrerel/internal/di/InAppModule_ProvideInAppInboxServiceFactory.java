/*
 * Builds an InAppInboxEventService on demand for the dependency graph. The constructor or create
 * stores the module and six providers. Each get() call pulls one value from every provider, casts
 * it to the parameter type, and hands them all to the static provideInAppInboxService. That method
 * calls the module's method and rejects a null result. No value is cached here, so every get()
 * asks the providers and the module again.
 */
package com.melrerel.internal.di;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import android.content.Context;

import dagger.internal.Factory;

import com.melrerel.internal.device.DeviceManager;
import com.melrerel.internal.eventbus.EventBus;
import com.melrerel.internal.inapp.InAppInboxEventService;
import com.melrerel.internal.inapp.api.InAppInboxRequestFactoryProducer;
import com.melrerel.internal.network.NetworkManager;

import javax.net.ssl.SSLSocketFactory;

public final class InAppModule_ProvideInAppInboxServiceFactory implements Factory {
   private final InAppModule module;
   private final Provider contextProvider;
   private final Provider deviceManagerProvider;
   private final Provider eventBusProvider;
   private final Provider networkManagerProvider;
   private final Provider inAppInboxRequestFactoryProducerProvider;
   private final Provider sslSocketFactoryProvider;

   /**
    * All providers share the type Provider, so the compiler cannot catch two swapped arguments. A
    * swap only shows up as a ClassCastException when get() casts the results.
    */
   public InAppModule_ProvideInAppInboxServiceFactory(InAppModule module, Provider contextProvider, Provider deviceManagerProvider, Provider eventBusProvider, Provider networkManagerProvider, Provider inAppInboxRequestFactoryProducerProvider, Provider sslSocketFactoryProvider) {
      this.module = module;
      this.contextProvider = contextProvider;
      this.deviceManagerProvider = deviceManagerProvider;
      this.eventBusProvider = eventBusProvider;
      this.networkManagerProvider = networkManagerProvider;
      this.inAppInboxRequestFactoryProducerProvider = inAppInboxRequestFactoryProducerProvider;
      this.sslSocketFactoryProvider = sslSocketFactoryProvider;
   }

   @Override
   public InAppInboxEventService get() {
      // Java evaluates the arguments left to right, so the providers are asked in this order:
      // context, device manager, event bus, network manager, request factory producer, socket
      // factory. If one throws, the later ones are not asked and the module method is not reached.
      return provideInAppInboxService(this.module, (Context)this.contextProvider.get(), (DeviceManager)this.deviceManagerProvider.get(), (EventBus)this.eventBusProvider.get(), (NetworkManager)this.networkManagerProvider.get(), (InAppInboxRequestFactoryProducer)this.inAppInboxRequestFactoryProducerProvider.get(), (SSLSocketFactory)this.sslSocketFactoryProvider.get());
   }

   /**
    * Static entry point that only wraps the constructor, so it takes the same arguments in the
    * same order.
    */
   public static InAppModule_ProvideInAppInboxServiceFactory create(InAppModule module, Provider contextProvider, Provider deviceManagerProvider, Provider eventBusProvider, Provider networkManagerProvider, Provider inAppInboxRequestFactoryProducerProvider, Provider sslSocketFactoryProvider) {
      return new InAppModule_ProvideInAppInboxServiceFactory(module, contextProvider, deviceManagerProvider, eventBusProvider, networkManagerProvider, inAppInboxRequestFactoryProducerProvider, sslSocketFactoryProvider);
   }

   /**
    * Can be called directly with ready values, skipping the providers; the null check still
    * applies.
    */
   public static InAppInboxEventService provideInAppInboxService(InAppModule instance, Context context, DeviceManager deviceManager, EventBus eventBus, NetworkManager networkManager, InAppInboxRequestFactoryProducer factoryProducer, SSLSocketFactory sslSocketFactory) {
      InAppInboxEventService service = instance.provideInAppInboxService(context, deviceManager, eventBus, networkManager, factoryProducer, sslSocketFactory);
      // If the module method returns null, this throws NullPointerException with the given message
      // instead of passing null on to callers.
      Preconditions.checkNotNull(service, "Cannot return null from a non-@Nullable @Provides method");
      return service;
   }
}

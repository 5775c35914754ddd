/*
 * Supplies a NativeInAppEventService to the dependency graph. get() draws one value from each of
 * six providers, casts them, and passes them to the static provideNativeInEventAppService, which
 * calls the module's method and rejects null. Its inputs have the same types and order as the
 * InAppEventService factory, including a DMCDeviceRequestFactoryProducer. Nothing is cached, so
 * each get() repeats the provider calls and the module call.
 */
package com.melrerel.internal.di;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import android.content.Context;

import dagger.internal.Factory;

import com.melrerel.internal.device.DeviceManager;
import com.melrerel.internal.eventbus.EventBus;
import com.melrerel.internal.inapp.NativeInAppEventService;
import com.melrerel.internal.inapp.api.DMCDeviceRequestFactoryProducer;
import com.melrerel.internal.network.NetworkManager;

import javax.net.ssl.SSLSocketFactory;

public final class InAppModule_ProvideNativeInEventAppServiceFactory implements Factory {
   private final InAppModule module;
   private final Provider contextProvider;
   private final Provider deviceManagerProvider;
   private final Provider eventBusProvider;
   private final Provider networkManagerProvider;
   /**
    * Despite its name, get() casts this provider's value to DMCDeviceRequestFactoryProducer, so it
    * must yield that type.
    */
   private final Provider nativeInAppRequestFactoryProducerProvider;
   private final Provider sslSocketFactoryProvider;

   /**
    * All providers are Provider, so a swapped argument still compiles. It only fails at the casts in
    * get().
    */
   public InAppModule_ProvideNativeInEventAppServiceFactory(InAppModule module, Provider contextProvider, Provider deviceManagerProvider, Provider eventBusProvider, Provider networkManagerProvider, Provider nativeInAppRequestFactoryProducerProvider, Provider sslSocketFactoryProvider) {
      // Values are stored without checks; a null module or provider fails only later, when get()
      // dereferences it.
      this.module = module;
      this.contextProvider = contextProvider;
      this.deviceManagerProvider = deviceManagerProvider;
      this.eventBusProvider = eventBusProvider;
      this.networkManagerProvider = networkManagerProvider;
      this.nativeInAppRequestFactoryProducerProvider = nativeInAppRequestFactoryProducerProvider;
      this.sslSocketFactoryProvider = sslSocketFactoryProvider;
   }

   @Override
   public NativeInAppEventService get() {
      // The providers are asked left to right in argument order. An exception from one skips the
      // rest and the module call.
      return provideNativeInEventAppService(this.module, (Context)this.contextProvider.get(), (DeviceManager)this.deviceManagerProvider.get(), (EventBus)this.eventBusProvider.get(), (NetworkManager)this.networkManagerProvider.get(), (DMCDeviceRequestFactoryProducer)this.nativeInAppRequestFactoryProducerProvider.get(), (SSLSocketFactory)this.sslSocketFactoryProvider.get());
   }

   /**
    * Calls the constructor with the same arguments in the same order.
    */
   public static InAppModule_ProvideNativeInEventAppServiceFactory create(InAppModule module, Provider contextProvider, Provider deviceManagerProvider, Provider eventBusProvider, Provider networkManagerProvider, Provider nativeInAppRequestFactoryProducerProvider, Provider sslSocketFactoryProvider) {
      return new InAppModule_ProvideNativeInEventAppServiceFactory(module, contextProvider, deviceManagerProvider, eventBusProvider, networkManagerProvider, nativeInAppRequestFactoryProducerProvider, sslSocketFactoryProvider);
   }

   /**
    * Can be called with ready values to skip the providers; the null check still applies.
    */
   public static NativeInAppEventService provideNativeInEventAppService(InAppModule instance, Context context, DeviceManager deviceManager, EventBus eventBus, NetworkManager networkManager, DMCDeviceRequestFactoryProducer nativeInAppRequestFactoryProducer, SSLSocketFactory socketFactory) {
      NativeInAppEventService service = instance.provideNativeInEventAppService(context, deviceManager, eventBus, networkManager, nativeInAppRequestFactoryProducer, socketFactory);
      // A null result from the module becomes a NullPointerException with this message.
      Preconditions.checkNotNull(service, "Cannot return null from a non-@Nullable @Provides method");
      return service;
   }
}

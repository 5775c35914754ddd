/*
 * Passes one value from implProvider to the module's networkRequestFactoryProducer and rejects a
 * null result. Each get() asks the provider and the module again; no result is kept.
 */
package com.melrerel.internal.di;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import dagger.internal.Factory;

import com.melrerel.internal.api.request.MelrerelDeviceRequestFactoryProducer;
import com.melrerel.internal.network.request.NetworkRequestFactoryProducer;

/**
 * Exposes the module's NetworkRequestFactoryProducer. It is built from an
 * MelrerelDeviceRequestFactoryProducer.
 */
public final class NetworkModule_NetworkRequestFactoryProducerFactory implements Factory {
   private final NetworkModule module;
   private final Provider implProvider;

   /**
    * Values are stored unchecked; a null module or provider fails only when get() is called.
    */
   public NetworkModule_NetworkRequestFactoryProducerFactory(NetworkModule module, Provider implProvider) {
      this.module = module;
      this.implProvider = implProvider;
   }

   @Override
   public NetworkRequestFactoryProducer get() {
      // implProvider must yield an MelrerelDeviceRequestFactoryProducer, or this cast throws
      // ClassCastException.
      return networkRequestFactoryProducer(this.module, (MelrerelDeviceRequestFactoryProducer)this.implProvider.get());
   }

   public static NetworkModule_NetworkRequestFactoryProducerFactory create(NetworkModule module, Provider implProvider) {
      return new NetworkModule_NetworkRequestFactoryProducerFactory(module, implProvider);
   }

   /**
    * Callers holding a MelrerelDeviceRequestFactoryProducer can call this directly, skipping
    * implProvider and the cast, while keeping the null check.
    */
   public static NetworkRequestFactoryProducer networkRequestFactoryProducer(NetworkModule instance, MelrerelDeviceRequestFactoryProducer impl) {
      NetworkRequestFactoryProducer producer = instance.networkRequestFactoryProducer(impl);
      // A null from the module becomes a NullPointerException with this message.
      Preconditions.checkNotNull(producer, "Cannot return null from a non-@Nullable @Provides method");
      return producer;
   }
}

/*
 * Supplies the module's SSLSocketFactory. It has no providers, so get() just calls the static
 * provideSocketFactory, which asks the module and rejects null.
 */
package com.melrerel.internal.di;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.net.ssl.SSLSocketFactory;

public final class NetworkModule_ProvideSocketFactoryFactory implements Factory {
   private final NetworkModule module;

   public NetworkModule_ProvideSocketFactoryFactory(NetworkModule module) {
      this.module = module;
   }

   @Override
   public SSLSocketFactory get() {
      // Nothing is cached, so each call asks the module again; whether the same factory comes back
      // depends on the module.
      return provideSocketFactory(this.module);
   }

   public static NetworkModule_ProvideSocketFactoryFactory create(NetworkModule module) {
      return new NetworkModule_ProvideSocketFactoryFactory(module);
   }

   public static SSLSocketFactory provideSocketFactory(NetworkModule instance) {
      SSLSocketFactory factory = instance.provideSocketFactory();
      Preconditions.checkNotNull(factory, "Cannot return null from a non-@Nullable @Provides method");
      return factory;
   }
}

/*
 * Adapts DeviceManagerModule.networkRequestFactoryProducer to the Factory get() contract. get()
 * reads configuration and context from their providers at call time and delegates to a static
 * helper that rejects a null result.
 */
package com.melrerel.internal.di;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import android.content.Context;

import dagger.internal.Factory;

import com.melrerel.internal.Configuration;
import com.melrerel.internal.api.request.MelrerelDeviceRequestFactoryProducer;

public final class DeviceManagerModule_NetworkRequestFactoryProducerFactory implements Factory {
  private final DeviceManagerModule module;

  private final Provider configProvider;

  private final Provider contextProvider;

  public DeviceManagerModule_NetworkRequestFactoryProducerFactory(DeviceManagerModule module,
      Provider configProvider, Provider contextProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.contextProvider = contextProvider;
  }

  /**
   * Each call goes back to the module, which reads the device id again. The component keeps the
   * first result by wrapping this factory in DoubleCheck.
   */
  @Override
  public MelrerelDeviceRequestFactoryProducer get() {
    return networkRequestFactoryProducer(module, (Configuration) configProvider.get(), (Context) contextProvider.get());
  }

  public static DeviceManagerModule_NetworkRequestFactoryProducerFactory create(
      DeviceManagerModule module, Provider configProvider,
      Provider contextProvider) {
    return new DeviceManagerModule_NetworkRequestFactoryProducerFactory(module, configProvider, contextProvider);
  }

  /**
   * Static, so the module method can be run with plain values and the same null check without
   * creating a factory instance.
   */
  public static MelrerelDeviceRequestFactoryProducer networkRequestFactoryProducer(
      DeviceManagerModule module, Configuration configuration, Context context) {
    MelrerelDeviceRequestFactoryProducer instance = module.networkRequestFactoryProducer(configuration, context);
    Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
    return instance;
  }
}

package com.melrerel.internal.di;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import android.content.Context;

import dagger.internal.Factory;

import com.melrerel.internal.Configuration;
import com.melrerel.internal.api.request.MelrerelDeviceRequestFactoryProducer;

/**
 * Supplies the MelrerelDeviceRequestFactoryProducer that DeviceInfoDMCService consumes. Each get()
 * makes the module read Configuration and look up the device ID again, so those values are fixed
 * per producer, not per factory.
 */
public final class InAppModule_ApxNetworkRequestFactoryProducerFactory implements Factory {
  private final InAppModule module;

  private final Provider configProvider;

  private final Provider contextProvider;

  public InAppModule_ApxNetworkRequestFactoryProducerFactory(InAppModule module,
      Provider configProvider, Provider contextProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public MelrerelDeviceRequestFactoryProducer get() {
    // Configuration is resolved before Context. A Provider bound to the wrong type fails here with
    // ClassCastException.
    return apxNetworkRequestFactoryProducer(module, (Configuration) configProvider.get(), (Context) contextProvider.get());
  }

  public static MelrerelDeviceRequestFactoryProducer apxNetworkRequestFactoryProducer(
      InAppModule module, Configuration configuration, Context context) {
    MelrerelDeviceRequestFactoryProducer producer = module.apxNetworkRequestFactoryProducer(configuration, context);
    // The message marks a null producer as a wiring error, not as an allowed value.
    Preconditions.checkNotNull(producer, "Cannot return null from a non-@Nullable @Provides method");
    return producer;
  }

  public static InAppModule_ApxNetworkRequestFactoryProducerFactory create(InAppModule module,
      Provider configProvider, Provider contextProvider) {
    return new InAppModule_ApxNetworkRequestFactoryProducerFactory(module, configProvider, contextProvider);
  }
}

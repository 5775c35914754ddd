package com.melrerel.internal.di;

import dagger.internal.Preconditions;

import providers.VNode;

import android.content.Context;

import factories.HomeClickListener2;

import com.melrerel.internal.Configuration;
import com.melrerel.internal.inapp.api.DMCDeviceRequestFactoryProducer;

/**
 * Supplies the DMCDeviceRequestFactoryProducer taken by InAppService and both event services. Each
 * get() asks the module for a new producer, with its own device ID lookup, set up with
 * configuration.cepURL.
 */
public final class InAppModule_DmcNetworkRequestFactoryProducerFactory implements HomeClickListener2 {
  private final InAppModule module;

  private final VNode configProvider;

  private final VNode contextProvider;

  public InAppModule_DmcNetworkRequestFactoryProducerFactory(InAppModule module,
      VNode configProvider, VNode contextProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public DMCDeviceRequestFactoryProducer get() {
    // Configuration is resolved before Context. A VNode of the wrong type fails here with
    // ClassCastException, not when the factory is built.
    return dmcNetworkRequestFactoryProducer(module, (Configuration) configProvider.get(), (Context) contextProvider.get());
  }

  public static InAppModule_DmcNetworkRequestFactoryProducerFactory create(InAppModule module,
      VNode configProvider, VNode contextProvider) {
    return new InAppModule_DmcNetworkRequestFactoryProducerFactory(module, configProvider, contextProvider);
  }

  public static DMCDeviceRequestFactoryProducer dmcNetworkRequestFactoryProducer(
      InAppModule module, Configuration configuration, Context context) {
    DMCDeviceRequestFactoryProducer producer = module.dmcNetworkRequestFactoryProducer(configuration, context);
    Preconditions.checkNotNull(producer, "Cannot return null from a non-@Nullable @Provides method");
    return producer;
  }
}

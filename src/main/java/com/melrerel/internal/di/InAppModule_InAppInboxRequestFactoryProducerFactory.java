package com.melrerel.internal.di;

import dagger.internal.Preconditions;

import providers.VNode;

import android.content.Context;

import factories.HomeClickListener2;

import com.melrerel.internal.Configuration;
import com.melrerel.internal.inapp.api.InAppInboxRequestFactoryProducer;

/**
 * Supplies the InAppInboxRequestFactoryProducer for the inbox service. Each get() calls the module
 * afresh, which reads cepURL and sdkKey and looks up the device ID at that moment.
 */
public final class InAppModule_InAppInboxRequestFactoryProducerFactory implements HomeClickListener2 {
  private final InAppModule module;

  private final VNode configProvider;

  private final VNode contextProvider;

  public InAppModule_InAppInboxRequestFactoryProducerFactory(InAppModule module,
      VNode configProvider, VNode contextProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public InAppInboxRequestFactoryProducer get() {
    // Configuration is resolved before Context. A VNode of the wrong type fails here with
    // ClassCastException, not when the factory is built.
    return inAppInboxRequestFactoryProducer(module, (Configuration) configProvider.get(), (Context) contextProvider.get());
  }

  public static InAppModule_InAppInboxRequestFactoryProducerFactory create(InAppModule module,
      VNode configProvider, VNode contextProvider) {
    return new InAppModule_InAppInboxRequestFactoryProducerFactory(module, configProvider, contextProvider);
  }

  public static InAppInboxRequestFactoryProducer inAppInboxRequestFactoryProducer(
      InAppModule module, Configuration configuration, Context context) {
    InAppInboxRequestFactoryProducer producer = module.inAppInboxRequestFactoryProducer(configuration, context);
    Preconditions.checkNotNull(producer, "Cannot return null from a non-@Nullable @Provides method");
    return producer;
  }
}

/*
 * Supplies the InAppInboxRequestFactoryProducer that InAppInboxEventService consumes, by the same
 * path as the DMC producer factory. get() resolves Configuration, then Context; the static method
 * delegates to InAppModule, and a null result raises NullPointerException. The module builds a new
 * producer on every call from cepURL, sdkKey and a device ID it looks up again.
 */
package com.melrerel.internal.di;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import android.content.Context;

import dagger.internal.Factory;

import com.melrerel.internal.Configuration;
import com.melrerel.internal.inapp.api.InAppInboxRequestFactoryProducer;

public final class InAppModule_InAppInboxRequestFactoryProducerFactory implements Factory {
  private final InAppModule module;

  /**
   * The URL and key are read from Configuration on each get(), so producers made earlier keep the
   * strings that were passed to them then.
   */
  private final Provider configProvider;

  private final Provider contextProvider;

  public InAppModule_InAppInboxRequestFactoryProducerFactory(InAppModule module,
      Provider configProvider, Provider contextProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public InAppInboxRequestFactoryProducer get() {
    // Configuration is resolved before Context. A Provider of the wrong type fails here with
    // ClassCastException, not when the factory is built.
    return inAppInboxRequestFactoryProducer(module, (Configuration) configProvider.get(), (Context) contextProvider.get());
  }

  public static InAppModule_InAppInboxRequestFactoryProducerFactory create(InAppModule module,
      Provider configProvider, Provider contextProvider) {
    return new InAppModule_InAppInboxRequestFactoryProducerFactory(module, configProvider, contextProvider);
  }

  public static InAppInboxRequestFactoryProducer inAppInboxRequestFactoryProducer(
      InAppModule module, Configuration configuration, Context context) {
    InAppInboxRequestFactoryProducer producer = module.inAppInboxRequestFactoryProducer(configuration, context);
    Preconditions.checkNotNull(producer, "Cannot return null from a non-@Nullable @Provides method");
    return producer;
  }
}

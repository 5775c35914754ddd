/*
 * Supplies the DMCDeviceRequestFactoryProducer that the in-app event services and InAppService
 * take. get() resolves Configuration and Context, and the static method delegates to InAppModule
 * and turns a null result into a NullPointerException. Each get() receives a new producer from the
 * module, with the device ID looked up again.
 */
package com.melrerel.internal.di;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import android.content.Context;

import dagger.internal.Factory;

import com.melrerel.internal.Configuration;
import com.melrerel.internal.inapp.api.DMCDeviceRequestFactoryProducer;

public final class InAppModule_DmcNetworkRequestFactoryProducerFactory implements Factory {
  private final InAppModule module;

  /**
   * The Configuration from this Provider supplies cepURL and sdkKey to the producer.
   */
  private final Provider configProvider;

  private final Provider contextProvider;

  public InAppModule_DmcNetworkRequestFactoryProducerFactory(InAppModule module,
      Provider configProvider, Provider contextProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public DMCDeviceRequestFactoryProducer get() {
    // Configuration is resolved before Context. A Provider of the wrong type fails here with
    // ClassCastException, not when the factory is built.
    return dmcNetworkRequestFactoryProducer(module, (Configuration) configProvider.get(), (Context) contextProvider.get());
  }

  /**
   * Only stores the Providers; neither is touched until get().
   */
  public static InAppModule_DmcNetworkRequestFactoryProducerFactory create(InAppModule module,
      Provider configProvider, Provider contextProvider) {
    return new InAppModule_DmcNetworkRequestFactoryProducerFactory(module, configProvider, contextProvider);
  }

  public static DMCDeviceRequestFactoryProducer dmcNetworkRequestFactoryProducer(
      InAppModule module, Configuration configuration, Context context) {
    DMCDeviceRequestFactoryProducer producer = module.dmcNetworkRequestFactoryProducer(configuration, context);
    // This message is raised as a NullPointerException when the module returns null.
    Preconditions.checkNotNull(producer, "Cannot return null from a non-@Nullable @Provides method");
    return producer;
  }
}

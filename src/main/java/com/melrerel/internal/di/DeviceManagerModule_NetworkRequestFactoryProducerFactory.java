package com.melrerel.internal.di;

import dagger.internal.Preconditions;

import Ue.VNode;

import android.content.Context;

import cc.HomeClickListener2;

import com.melrerel.internal.Configuration;
import com.melrerel.internal.api.request.MelrerelDeviceRequestFactoryProducer;

/**
 * Adapts DeviceManagerModule.networkRequestFactoryProducer to the get() contract, resolving
 * configuration and context at call time.
 */
public final class DeviceManagerModule_NetworkRequestFactoryProducerFactory implements HomeClickListener2 {
  private final DeviceManagerModule module;

  private final VNode configProvider;

  private final VNode contextProvider;

  public DeviceManagerModule_NetworkRequestFactoryProducerFactory(DeviceManagerModule module,
      VNode configProvider, VNode contextProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public MelrerelDeviceRequestFactoryProducer get() {
    // The provider results are cast to Configuration and Context. A provider of any other type
    // fails here at run time.
    return networkRequestFactoryProducer(module, (Configuration) configProvider.get(), (Context) contextProvider.get());
  }

  public static DeviceManagerModule_NetworkRequestFactoryProducerFactory create(
      DeviceManagerModule module, VNode configProvider,
      VNode contextProvider) {
    return new DeviceManagerModule_NetworkRequestFactoryProducerFactory(module, configProvider, contextProvider);
  }

  public static MelrerelDeviceRequestFactoryProducer networkRequestFactoryProducer(
      DeviceManagerModule module, Configuration configuration, Context context) {
    // The module reads the device id during this call, so each get() produces a producer with the
    // id current at that moment.
    MelrerelDeviceRequestFactoryProducer instance = module.networkRequestFactoryProducer(configuration, context);
    // The rule is the same as for the registration processor: the module method may not return
    // null.
    Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
    return instance;
  }
}

/*
 * Lets the component build a RegistrationProcessor on demand. get() reads the four dependencies
 * from their providers at call time and passes them to the module method through a static helper,
 * which rejects a null result. create() builds the factory, and the static helper can also be
 * called directly with plain values.
 */
package com.melrerel.internal.di;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import dagger.internal.Factory;

import com.melrerel.internal.device.RegistrationProcessor;
import com.melrerel.internal.eventbus.EventBus;
import com.melrerel.internal.network.NetworkManager;
import com.melrerel.internal.network.request.NetworkRequestFactoryProducer;

import javax.net.ssl.SSLSocketFactory;

/**
 * Adapts DeviceManagerModule.getRegistrationProcessor to the Factory get() contract,
 * using the providers for its four dependencies.
 */
public final class DeviceManagerModule_GetRegistrationProcessorFactory implements Factory {
  /**
   * Stored by reference, so the component's other device factories that get the same module object
   * share it with this one.
   */
  private final DeviceManagerModule module;

  private final Provider eventBusProvider;

  private final Provider networkManagerProvider;

  private final Provider networkRequestProducerProvider;

  private final Provider sslSocketFactoryProvider;

  public DeviceManagerModule_GetRegistrationProcessorFactory(DeviceManagerModule module,
      Provider eventBusProvider, Provider networkManagerProvider,
      Provider networkRequestProducerProvider,
      Provider sslSocketFactoryProvider) {
    this.module = module;
    this.eventBusProvider = eventBusProvider;
    this.networkManagerProvider = networkManagerProvider;
    this.networkRequestProducerProvider = networkRequestProducerProvider;
    this.sslSocketFactoryProvider = sslSocketFactoryProvider;
  }

  /**
   * No caching here: every get() calls each provider and the module again, producing a new
   * processor each time. The component avoids this by wrapping this factory in DoubleCheck.
   */
  @Override
  public RegistrationProcessor get() {
    return getRegistrationProcessor(module, (EventBus) eventBusProvider.get(), (NetworkManager) networkManagerProvider.get(), (NetworkRequestFactoryProducer) networkRequestProducerProvider.get(), (SSLSocketFactory) sslSocketFactoryProvider.get());
  }

  public static DeviceManagerModule_GetRegistrationProcessorFactory create(DeviceManagerModule module,
      Provider eventBusProvider, Provider networkManagerProvider,
      Provider networkRequestProducerProvider,
      Provider sslSocketFactoryProvider) {
    return new DeviceManagerModule_GetRegistrationProcessorFactory(module, eventBusProvider, networkManagerProvider, networkRequestProducerProvider, sslSocketFactoryProvider);
  }

  /**
   * Throws NullPointerException with the given message if the module returns null. The
   * DeviceManagerModule method shown always returns a new instance.
   */
  public static RegistrationProcessor getRegistrationProcessor(DeviceManagerModule module,
      EventBus eventBus, NetworkManager networkManager,
      NetworkRequestFactoryProducer networkRequestFactoryProducer, SSLSocketFactory sslSocketFactory) {
    RegistrationProcessor instance = module.getRegistrationProcessor(eventBus, networkManager, networkRequestFactoryProducer, sslSocketFactory);
    Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
    return instance;
  }
}

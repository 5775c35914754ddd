/*
 * Supplies DeviceInfoDMCService. get() resolves five Providers in order, casts each value and
 * passes them with the module to the static provideDeviceInfoDMCService, which delegates to
 * InAppModule and throws NullPointerException on a null result. The resulting service is one of
 * the inputs InAppManager is assembled from.
 */
package com.melrerel.internal.di;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import android.content.Context;

import dagger.internal.Factory;

import com.melrerel.internal.api.request.MelrerelDeviceRequestFactoryProducer;
import com.melrerel.internal.eventbus.EventBus;
import com.melrerel.internal.inapp.DeviceInfoDMCService;
import com.melrerel.internal.network.NetworkManager;

import javax.net.ssl.SSLSocketFactory;

/**
 * Supplies DeviceInfoDMCService. Its request producer input is the Melrerel producer, not the DMC
 * producer. Binding the DMC one here passes construction and fails only at get().
 */
public final class InAppModule_ProvideDeviceInfoDMCServiceFactory implements Factory {
  private final InAppModule module;

  private final Provider contextProvider;

  private final Provider eventBusProvider;

  private final Provider networkManagerProvider;

  /**
   * Cast to MelrerelDeviceRequestFactoryProducer in get(); the apx producer factory in this
   * package supplies that type.
   */
  private final Provider apxnetworkRequestProducerProvider;

  /**
   * The module passes this value unchanged to the service constructor.
   */
  private final Provider sslSocketFactoryProvider;

  public InAppModule_ProvideDeviceInfoDMCServiceFactory(InAppModule module,
      Provider contextProvider, Provider eventBusProvider, Provider networkManagerProvider,
      Provider apxnetworkRequestProducerProvider, Provider sslSocketFactoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.eventBusProvider = eventBusProvider;
    this.networkManagerProvider = networkManagerProvider;
    this.apxnetworkRequestProducerProvider = apxnetworkRequestProducerProvider;
    this.sslSocketFactoryProvider = sslSocketFactoryProvider;
  }

  @Override
  public DeviceInfoDMCService get() {
    // Providers are read left to right, Context first and SSLSocketFactory last; each get() yields
    // a new service, because the module calls new.
    return provideDeviceInfoDMCService(module, (Context) contextProvider.get(), (EventBus) eventBusProvider.get(), (NetworkManager) networkManagerProvider.get(), (MelrerelDeviceRequestFactoryProducer) apxnetworkRequestProducerProvider.get(), (SSLSocketFactory) sslSocketFactoryProvider.get());
  }

  /**
   * Parameters are positional, and the five Providers are raw, so a wrong order compiles and fails
   * only at get() with ClassCastException.
   */
  public static InAppModule_ProvideDeviceInfoDMCServiceFactory create(InAppModule module,
      Provider contextProvider, Provider eventBusProvider, Provider networkManagerProvider,
      Provider apxnetworkRequestProducerProvider, Provider sslSocketFactoryProvider) {
    return new InAppModule_ProvideDeviceInfoDMCServiceFactory(module, contextProvider, eventBusProvider, networkManagerProvider, apxnetworkRequestProducerProvider, sslSocketFactoryProvider);
  }

  public static DeviceInfoDMCService provideDeviceInfoDMCService(InAppModule module, Context context,
      EventBus eventBus, NetworkManager networkManager,
      MelrerelDeviceRequestFactoryProducer requestProducer, SSLSocketFactory socketFactory) {
    DeviceInfoDMCService service = module.provideDeviceInfoDMCService(context, eventBus, networkManager, requestProducer, socketFactory);
    // Turns a null from the module into a NullPointerException with this message.
    Preconditions.checkNotNull(service, "Cannot return null from a non-@Nullable @Provides method");
    return service;
  }
}

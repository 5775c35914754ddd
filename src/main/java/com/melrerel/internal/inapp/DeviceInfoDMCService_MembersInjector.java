/*
 * Dagger members injector that fills the four package-private fields of DeviceInfoDMCService from
 * providers. injectMembers takes one value from each provider per call and hands it to the
 * matching static setter, which assigns the field directly. The setters can also be called on
 * their own to set a single field. The providers are raw types, so each value is cast, and a
 * provider of the wrong type fails with ClassCastException during injection.
 */
package com.melrerel.internal.inapp;

import dagger.MembersInjector;

import javax.inject.Provider;

import com.melrerel.internal.eventbus.EventBus;
import com.melrerel.internal.network.NetworkManager;
import com.melrerel.internal.network.request.NetworkRequestFactoryProducer;

import javax.net.ssl.SSLSocketFactory;

public final class DeviceInfoDMCService_MembersInjector implements MembersInjector<DeviceInfoDMCService> {
  private final Provider eventBusProvider;

  private final Provider networkManagerProvider;

  private final Provider networkRequestProducerProvider;

  private final Provider sslSocketFactoryProvider;

  /**
   * Parameters come in a different order from the fields, with the SSL factory first and the event
   * bus last. create forwards them in this same order, so callers must follow the parameter order,
   * not the field order.
   */
  public DeviceInfoDMCService_MembersInjector(Provider sslSocketFactoryProvider,
      Provider networkManagerProvider, Provider networkRequestProducerProvider,
      Provider eventBusProvider) {
    this.eventBusProvider = eventBusProvider;
    this.networkManagerProvider = networkManagerProvider;
    this.networkRequestProducerProvider = networkRequestProducerProvider;
    this.sslSocketFactoryProvider = sslSocketFactoryProvider;
  }

  public static MembersInjector<DeviceInfoDMCService> create(Provider sslSocketFactoryProvider,
      Provider networkManagerProvider, Provider networkRequestProducerProvider,
      Provider eventBusProvider) {
    return new DeviceInfoDMCService_MembersInjector(sslSocketFactoryProvider, networkManagerProvider, networkRequestProducerProvider, eventBusProvider);
  }

  @Override
  public void injectMembers(DeviceInfoDMCService instance) {
    // Each provider's get() is called on every injection, so whether instances are shared depends
    // on how the providers are scoped.
    injectSslSocketFactory(instance, (SSLSocketFactory) sslSocketFactoryProvider.get());
    injectNetworkManager(instance, (NetworkManager) networkManagerProvider.get());
    injectNetworkRequestProducer(instance, (NetworkRequestFactoryProducer) networkRequestProducerProvider.get());
    injectEventBus(instance, (EventBus) eventBusProvider.get());
  }

  public static void injectEventBus(DeviceInfoDMCService instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectNetworkManager(DeviceInfoDMCService instance,
      NetworkManager networkManager) {
    instance.networkManager = networkManager;
  }

  public static void injectNetworkRequestProducer(DeviceInfoDMCService instance,
      NetworkRequestFactoryProducer networkRequestProducer) {
    instance.networkRequestProducer = networkRequestProducer;
  }

  public static void injectSslSocketFactory(DeviceInfoDMCService instance,
      SSLSocketFactory sslSocketFactory) {
    instance.sslSocketFactory = sslSocketFactory;
  }
}

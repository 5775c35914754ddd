/*
 * Produces the ServerProxyDeviceCommandStore. get() pulls eight values from Providers, casts each
 * one and passes them with the module to the static providesServerStateCapture, which delegates to
 * DeviceManagerModule and rejects a null result. The inputs include a device snapshot and a state
 * snapshot, which have the DevicePersistentSnapshot type of the two snapshot factories in this
 * package. The rest are network, event bus, persistence and SSLSocketFactory inputs.
 */
package com.melrerel.internal.di;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import android.content.Context;

import dagger.internal.Factory;

import com.melrerel.internal.commandstore.DevicePersistentSnapshot;
import com.melrerel.internal.commandstore.ServerProxyDeviceCommandStore;
import com.melrerel.internal.eventbus.EventBus;
import com.melrerel.internal.network.NetworkManager;
import com.melrerel.internal.network.request.NetworkRequestFactoryProducer;
import com.melrerel.internal.persistence.Persistence;

import javax.net.ssl.SSLSocketFactory;

/**
 * Builds the ServerProxyDeviceCommandStore from eight Provider inputs. The DeviceManager factory
 * consumes the result as its serverProxy argument, and that factory also takes a device snapshot
 * of its own.
 */
public final class DeviceManagerModule_ProvidesServerStateCaptureFactory implements Factory {
  private final DeviceManagerModule module;

  private final Provider contextProvider;

  private final Provider networkManagerProvider;

  private final Provider eventBusProvider;

  private final Provider requestFactoryProducerProvider;

  private final Provider persistenceProvider;

  /**
   * deviceCaptureProvider and stateCaptureProvider are both cast to DevicePersistentSnapshot, so
   * swapping them compiles and runs without a cast error; only their position in the constructor
   * and in create() keeps them apart.
   */
  private final Provider deviceCaptureProvider;

  private final Provider stateCaptureProvider;

  /**
   * Supplies the socket factory handed to the module, read again on each get().
   */
  private final Provider sslSocketFactoryProvider;

  public DeviceManagerModule_ProvidesServerStateCaptureFactory(DeviceManagerModule module,
      Provider contextProvider, Provider networkManagerProvider, Provider eventBusProvider,
      Provider requestFactoryProducerProvider, Provider persistenceProvider,
      Provider deviceCaptureProvider, Provider stateCaptureProvider, Provider sslSocketFactoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.networkManagerProvider = networkManagerProvider;
    this.eventBusProvider = eventBusProvider;
    this.requestFactoryProducerProvider = requestFactoryProducerProvider;
    this.persistenceProvider = persistenceProvider;
    this.deviceCaptureProvider = deviceCaptureProvider;
    this.stateCaptureProvider = stateCaptureProvider;
    this.sslSocketFactoryProvider = sslSocketFactoryProvider;
  }

  @Override
  public ServerProxyDeviceCommandStore get() {
    // Each Provider is resolved once per call, in parameter order from Context to
    // SSLSocketFactory; a Provider that yields the wrong type throws ClassCastException here
    // rather than at construction.
    return providesServerStateCapture(module, (Context) contextProvider.get(), (NetworkManager) networkManagerProvider.get(), (EventBus) eventBusProvider.get(), (NetworkRequestFactoryProducer) requestFactoryProducerProvider.get(), (Persistence) persistenceProvider.get(), (DevicePersistentSnapshot) deviceCaptureProvider.get(), (DevicePersistentSnapshot) stateCaptureProvider.get(), (SSLSocketFactory) sslSocketFactoryProvider.get());
  }

  /**
   * Argument order must match the constructor, because the eight Providers are stored by position;
   * two Providers of the same type passed in the wrong slots are not detected.
   */
  public static DeviceManagerModule_ProvidesServerStateCaptureFactory create(DeviceManagerModule module,
      Provider contextProvider, Provider networkManagerProvider, Provider eventBusProvider,
      Provider requestFactoryProducerProvider, Provider persistenceProvider,
      Provider deviceCaptureProvider, Provider stateCaptureProvider, Provider sslSocketFactoryProvider) {
    return new DeviceManagerModule_ProvidesServerStateCaptureFactory(module, contextProvider, networkManagerProvider, eventBusProvider, requestFactoryProducerProvider, persistenceProvider, deviceCaptureProvider, stateCaptureProvider, sslSocketFactoryProvider);
  }

  public static ServerProxyDeviceCommandStore providesServerStateCapture(DeviceManagerModule module,
      Context context, NetworkManager networkManager, EventBus eventBus,
      NetworkRequestFactoryProducer requestFactoryProducer, Persistence persistence,
      DevicePersistentSnapshot deviceCapture, DevicePersistentSnapshot stateCapture,
      SSLSocketFactory socketFactory) {
    ServerProxyDeviceCommandStore store = module.providesServerStateCapture(context, networkManager, eventBus, requestFactoryProducer, persistence, deviceCapture, stateCapture, socketFactory);
    // A null store from the module throws NullPointerException with this message.
    Preconditions.checkNotNull(store, "Cannot return null from a non-@Nullable @Provides method");
    return store;
  }
}

/*
 * Turns a DeviceManagerModule and five Providers into a DeviceManager. The constructor only stores
 * the module and the Providers. get() pulls one value from each Provider, casts it and passes the
 * values to the static providesDeviceManager, which delegates to the module and rejects a null
 * result. The serverProxy input has the ServerProxyDeviceCommandStore type that the
 * ServerStateCapture factory in this package produces.
 */
package com.melrerel.internal.di;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import android.content.Context;

import dagger.internal.Factory;

import com.melrerel.internal.commandstore.DevicePersistentSnapshot;
import com.melrerel.internal.commandstore.ServerProxyDeviceCommandStore;
import com.melrerel.internal.device.DeviceManager;
import com.melrerel.internal.device.RegistrationProcessor;
import com.melrerel.internal.eventbus.EventBus;

/**
 * Builds a DeviceManager from five Provider inputs by calling DeviceManagerModule. Nothing is cached
 * here, so each get() returns whatever a fresh module call produces.
 */
public final class DeviceManagerModule_ProvidesDeviceManagerFactory implements Factory {
  private final DeviceManagerModule module;

  private final Provider contextProvider;

  private final Provider eventBusProvider;

  private final Provider registrationProcessorProvider;

  /**
   * Its value is cast to DevicePersistentSnapshot, the type both snapshot factories in this
   * package return, so the cast cannot catch a mix-up between them.
   */
  private final Provider deviceCaptureProvider;

  private final Provider serverProxyDeviceCommandStoreProvider;

  public DeviceManagerModule_ProvidesDeviceManagerFactory(DeviceManagerModule module,
      Provider contextProvider, Provider eventBusProvider, Provider registrationProcessorProvider,
      Provider deviceCaptureProvider, Provider serverProxyDeviceCommandStoreProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.eventBusProvider = eventBusProvider;
    this.registrationProcessorProvider = registrationProcessorProvider;
    this.deviceCaptureProvider = deviceCaptureProvider;
    this.serverProxyDeviceCommandStoreProvider = serverProxyDeviceCommandStoreProvider;
  }

  @Override
  public DeviceManager get() {
    // Arguments are evaluated left to right, so the VNodes resolve in parameter order. A Provider
    // that yields the wrong type fails here with ClassCastException, not when the factory is
    // built.
    return providesDeviceManager(module, (Context) contextProvider.get(), (EventBus) eventBusProvider.get(), (RegistrationProcessor) registrationProcessorProvider.get(), (DevicePersistentSnapshot) deviceCaptureProvider.get(), (ServerProxyDeviceCommandStore) serverProxyDeviceCommandStoreProvider.get());
  }

  /**
   * Static entry point for wiring code; it only stores the Providers and resolves none of them
   * until get() is called.
   */
  public static DeviceManagerModule_ProvidesDeviceManagerFactory create(DeviceManagerModule module,
      Provider contextProvider, Provider eventBusProvider, Provider registrationProcessorProvider,
      Provider deviceCaptureProvider, Provider serverProxyDeviceCommandStoreProvider) {
    return new DeviceManagerModule_ProvidesDeviceManagerFactory(module, contextProvider, eventBusProvider, registrationProcessorProvider, deviceCaptureProvider, serverProxyDeviceCommandStoreProvider);
  }

  public static DeviceManager providesDeviceManager(DeviceManagerModule module, Context context,
      EventBus eventBus, RegistrationProcessor registrationProcessor,
      DevicePersistentSnapshot deviceCapture, ServerProxyDeviceCommandStore serverProxy) {
    DeviceManager manager = module.providesDeviceManager(context, eventBus, registrationProcessor, deviceCapture, serverProxy);
    // A null from the module throws NullPointerException with this message instead of reaching the
    // caller; code that calls this static method directly, without Providers, still gets the
    // check.
    Preconditions.checkNotNull(manager, "Cannot return null from a non-@Nullable @Provides method");
    return manager;
  }
}

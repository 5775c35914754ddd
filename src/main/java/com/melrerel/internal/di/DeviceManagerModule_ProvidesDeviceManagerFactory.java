package com.melrerel.internal.di;

import dagger.internal.Preconditions;

import providers.VNode;

import android.content.Context;

import factories.HomeClickListener2;

import com.melrerel.internal.commandstore.DevicePersistentSnapshot;
import com.melrerel.internal.commandstore.ServerProxyDeviceCommandStore;
import com.melrerel.internal.device.DeviceManager;
import com.melrerel.internal.device.RegistrationProcessor;
import com.melrerel.internal.eventbus.EventBus;

/**
 * Builds a DeviceManager from five VNode inputs by calling DeviceManagerModule. Nothing is cached
 * here, so each get() returns whatever a fresh module call produces.
 */
public final class DeviceManagerModule_ProvidesDeviceManagerFactory implements HomeClickListener2 {
  private final DeviceManagerModule module;

  private final VNode contextProvider;

  private final VNode eventBusProvider;

  private final VNode registrationProcessorProvider;

  /**
   * This must resolve to the device-side DevicePersistentSnapshot. The server snapshot factory
   * returns the same type, so binding the wrong one still compiles and runs.
   */
  private final VNode deviceCaptureProvider;

  private final VNode serverProxyDeviceCommandStoreProvider;

  public DeviceManagerModule_ProvidesDeviceManagerFactory(DeviceManagerModule module,
      VNode contextProvider, VNode eventBusProvider, VNode registrationProcessorProvider,
      VNode deviceCaptureProvider, VNode serverProxyDeviceCommandStoreProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.eventBusProvider = eventBusProvider;
    this.registrationProcessorProvider = registrationProcessorProvider;
    this.deviceCaptureProvider = deviceCaptureProvider;
    this.serverProxyDeviceCommandStoreProvider = serverProxyDeviceCommandStoreProvider;
  }

  @Override
  public DeviceManager get() {
    // Arguments are evaluated left to right, so the VNodes resolve in parameter order. A VNode
    // that yields the wrong type fails here with ClassCastException, not when the factory is
    // built.
    return providesDeviceManager(module, (Context) contextProvider.get(), (EventBus) eventBusProvider.get(), (RegistrationProcessor) registrationProcessorProvider.get(), (DevicePersistentSnapshot) deviceCaptureProvider.get(), (ServerProxyDeviceCommandStore) serverProxyDeviceCommandStoreProvider.get());
  }

  public static DeviceManagerModule_ProvidesDeviceManagerFactory create(DeviceManagerModule module,
      VNode contextProvider, VNode eventBusProvider, VNode registrationProcessorProvider,
      VNode deviceCaptureProvider, VNode serverProxyDeviceCommandStoreProvider) {
    return new DeviceManagerModule_ProvidesDeviceManagerFactory(module, contextProvider, eventBusProvider, registrationProcessorProvider, deviceCaptureProvider, serverProxyDeviceCommandStoreProvider);
  }

  public static DeviceManager providesDeviceManager(DeviceManagerModule module, Context context,
      EventBus eventBus, RegistrationProcessor registrationProcessor,
      DevicePersistentSnapshot deviceCapture, ServerProxyDeviceCommandStore serverProxy) {
    DeviceManager manager = module.providesDeviceManager(context, eventBus, registrationProcessor, deviceCapture, serverProxy);
    // The message marks a null result from the module as a wiring error, not as an allowed value.
    Preconditions.checkNotNull(manager, "Cannot return null from a non-@Nullable @Provides method");
    return manager;
  }
}

package com.melrerel.internal.di;

import R7.e_2;

import Ue.a_2;

import cc.d_2;

import com.melrerel.internal.device.DeviceManager;
import com.melrerel.internal.push.NotificationCreatorFactory;
import com.melrerel.internal.push.PushManager;

/**
 * Supplies a PushManager from a DeviceManager and a NotificationCreatorFactory, both fetched from
 * providers on every get().
 */
public final class PushModule_ProvidesPushManagerFactory implements d_2 {
  private final PushModule module;

  private final a_2 deviceManagerProvider;

  private final a_2 notificationCreatorFactoryProvider;

  public PushModule_ProvidesPushManagerFactory(PushModule module, a_2 deviceManagerProvider,
      a_2 notificationCreatorFactoryProvider) {
    this.module = module;
    this.deviceManagerProvider = deviceManagerProvider;
    this.notificationCreatorFactoryProvider = notificationCreatorFactoryProvider;
  }

  @Override
  public PushManager get() {
    // PushModule builds a new PushManager on each call, so repeated get() calls return distinct
    // managers.
    return providesPushManager(
        module, (DeviceManager) deviceManagerProvider.get(),
        (NotificationCreatorFactory) notificationCreatorFactoryProvider.get());
  }

  public static PushModule_ProvidesPushManagerFactory create(PushModule module,
      a_2 deviceManagerProvider, a_2 notificationCreatorFactoryProvider) {
    return new PushModule_ProvidesPushManagerFactory(module, deviceManagerProvider, notificationCreatorFactoryProvider);
  }

  /**
   * Static entry point for callers that already hold both dependencies.
   */
  public static PushManager providesPushManager(PushModule instance,
      DeviceManager deviceManager, NotificationCreatorFactory notificationCreatorFactory) {
    PushManager manager = instance.providesPushManager(deviceManager, notificationCreatorFactory);
    // The manager is checked with e_2.i, whose message says a non-@Nullable method must not return
    // null.
    e_2.i(manager, "Cannot return null from a non-@Nullable @Provides method");
    return manager;
  }
}

/*
 * Supplies a PushManager by reading a DeviceManager and a NotificationCreatorFactory from
 * providers and passing them to PushModule.providesPushManager, which as written constructs a new
 * PushManager from the two. Each get reads both providers again, so the manager gets whatever
 * those providers return at that moment. The static helper makes the module call and rejects a
 * null result, and create only wraps the constructor.
 */
package com.melrerel.internal.di;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import dagger.internal.Factory;

import com.melrerel.internal.device.DeviceManager;
import com.melrerel.internal.push.NotificationCreatorFactory;
import com.melrerel.internal.push.PushManager;

public final class PushModule_ProvidesPushManagerFactory implements Factory {
  private final PushModule module;

  private final Provider deviceManagerProvider;

  private final Provider notificationCreatorFactoryProvider;

  public PushModule_ProvidesPushManagerFactory(PushModule module, Provider deviceManagerProvider,
      Provider notificationCreatorFactoryProvider) {
    this.module = module;
    this.deviceManagerProvider = deviceManagerProvider;
    this.notificationCreatorFactoryProvider = notificationCreatorFactoryProvider;
  }

  @Override
  public PushManager get() {
    // The device manager provider is queried before the notification creator factory provider; an
    // exception from the first means the second is never asked.
    return providesPushManager(
        module, (DeviceManager) deviceManagerProvider.get(),
        (NotificationCreatorFactory) notificationCreatorFactoryProvider.get());
  }

  public static PushModule_ProvidesPushManagerFactory create(PushModule module,
      Provider deviceManagerProvider, Provider notificationCreatorFactoryProvider) {
    return new PushModule_ProvidesPushManagerFactory(module, deviceManagerProvider, notificationCreatorFactoryProvider);
  }

  public static PushManager providesPushManager(PushModule instance,
      DeviceManager deviceManager, NotificationCreatorFactory notificationCreatorFactory) {
    PushManager manager = instance.providesPushManager(deviceManager, notificationCreatorFactory);
    // The manager is checked with Preconditions.checkNotNull, whose message says a non-@Nullable method must not return
    // null.
    Preconditions.checkNotNull(manager, "Cannot return null from a non-@Nullable @Provides method");
    return manager;
  }
}

/*
 * Builds a second DevicePersistentSnapshot from a Persistence through the module's server variant.
 * The flow matches the device snapshot factory; the two differ only in which module method they
 * call. Because both return the same type, only the wiring decides which one reaches the
 * deviceCapture or stateCapture input of the ServerStateCapture factory.
 */
package com.melrerel.internal.di;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import dagger.internal.Factory;

import com.melrerel.internal.commandstore.DevicePersistentSnapshot;
import com.melrerel.internal.persistence.Persistence;

public final class DeviceManagerModule_ProvidesServerPersistentDeviceSnapshotFactory implements Factory {
  private final DeviceManagerModule module;

  private final Provider persistenceProvider;

  public DeviceManagerModule_ProvidesServerPersistentDeviceSnapshotFactory(
      DeviceManagerModule module, Provider persistenceProvider) {
    this.module = module;
    this.persistenceProvider = persistenceProvider;
  }

  @Override
  public DevicePersistentSnapshot get() {
    return providesServerPersistentDeviceSnapshot(module, (Persistence) persistenceProvider.get());
  }

  public static DeviceManagerModule_ProvidesServerPersistentDeviceSnapshotFactory create(
      DeviceManagerModule module, Provider persistenceProvider) {
    return new DeviceManagerModule_ProvidesServerPersistentDeviceSnapshotFactory(module, persistenceProvider);
  }

  public static DevicePersistentSnapshot providesServerPersistentDeviceSnapshot(
      DeviceManagerModule module, Persistence persistence) {
    DevicePersistentSnapshot snapshot = module.providesServerPersistentDeviceSnapshot(persistence);
    // A null from the module becomes a NullPointerException carrying this message.
    Preconditions.checkNotNull(snapshot, "Cannot return null from a non-@Nullable @Provides method");
    return snapshot;
  }
}

/*
 * Supplies a DevicePersistentSnapshot that DeviceManagerModule builds from a Persistence. get()
 * resolves the Persistence Provider, casts the value and passes it with the module to the static
 * method, which delegates and rejects a null result. No instance is kept, so each get() asks the
 * module again.
 */
package com.melrerel.internal.di;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import dagger.internal.Factory;

import com.melrerel.internal.commandstore.DevicePersistentSnapshot;
import com.melrerel.internal.persistence.Persistence;

public final class DeviceManagerModule_ProvidesDevicePersistentSnapshotFactory implements Factory {
  private final DeviceManagerModule module;

  /**
   * Read on each get(); the cast to Persistence happens only then.
   */
  private final Provider persistenceProvider;

  public DeviceManagerModule_ProvidesDevicePersistentSnapshotFactory(DeviceManagerModule module,
      Provider persistenceProvider) {
    this.module = module;
    this.persistenceProvider = persistenceProvider;
  }

  @Override
  public DevicePersistentSnapshot get() {
    return providesDevicePersistentSnapshot(module, (Persistence) persistenceProvider.get());
  }

  public static DeviceManagerModule_ProvidesDevicePersistentSnapshotFactory create(
      DeviceManagerModule module, Provider persistenceProvider) {
    return new DeviceManagerModule_ProvidesDevicePersistentSnapshotFactory(module, persistenceProvider);
  }

  public static DevicePersistentSnapshot providesDevicePersistentSnapshot(DeviceManagerModule module,
      Persistence persistence) {
    DevicePersistentSnapshot snapshot = module.providesDevicePersistentSnapshot(persistence);
    // Throws NullPointerException with this message if the module returns null.
    Preconditions.checkNotNull(snapshot, "Cannot return null from a non-@Nullable @Provides method");
    return snapshot;
  }
}

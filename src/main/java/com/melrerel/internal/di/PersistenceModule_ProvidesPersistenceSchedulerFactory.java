/*
 * Supplies a PersistenceScheduler by calling the PersistenceModule's no-argument
 * providesPersistenceScheduler each time get runs. The static helper makes that call and rejects
 * null, and create only wraps the module. Nothing is cached here, so whether callers share one
 * scheduler depends on what the module returns.
 */
package com.melrerel.internal.di;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import com.melrerel.internal.persistence.PersistenceScheduler;

public final class PersistenceModule_ProvidesPersistenceSchedulerFactory implements Factory {
  private final PersistenceModule module;

  public PersistenceModule_ProvidesPersistenceSchedulerFactory(PersistenceModule module) {
    this.module = module;
  }

  @Override
  public PersistenceScheduler get() {
    return providesPersistenceScheduler(module);
  }

  public static PersistenceModule_ProvidesPersistenceSchedulerFactory create(PersistenceModule module) {
    return new PersistenceModule_ProvidesPersistenceSchedulerFactory(module);
  }

  /**
   * Usable without a factory object by code that already holds the module.
   */
  public static PersistenceScheduler providesPersistenceScheduler(PersistenceModule instance) {
    PersistenceScheduler scheduler = instance.providesPersistenceScheduler();
    // The scheduler is checked with Preconditions.checkNotNull, whose message says a non-@Nullable method must not
    // return null.
    Preconditions.checkNotNull(scheduler, "Cannot return null from a non-@Nullable @Provides method");
    return scheduler;
  }
}

package com.melrerel.internal.di;

import R7.e_2;

import cc.d_2;

import com.melrerel.internal.persistence.PersistenceScheduler;

/**
 * Supplies the PersistenceScheduler from PersistenceModule, with no further dependencies.
 */
public final class PersistenceModule_ProvidesPersistenceSchedulerFactory implements d_2 {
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

  public static PersistenceScheduler providesPersistenceScheduler(PersistenceModule instance) {
    PersistenceScheduler scheduler = instance.providesPersistenceScheduler();
    // The scheduler is checked with e_2.i, whose message says a non-@Nullable method must not
    // return null.
    e_2.i(scheduler, "Cannot return null from a non-@Nullable @Provides method");
    return scheduler;
  }
}

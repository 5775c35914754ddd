package com.melrerel.internal.di;

import R7.e_2;

import Ue.a_2;

import cc.d_2;

import com.melrerel.internal.eventbus.EventBus;
import com.melrerel.internal.lifecycle.SdkLifecycleManager;
import com.melrerel.internal.lifecycle.UpdatesDecisionEngine;
import com.melrerel.internal.persistence.Persistence;

/**
 * Supplies an SdkLifecycleManager from ServicesModule, built from the module's tracker plus three
 * providers that are read on every get().
 */
public final class ServicesModule_ProvidesSdkLifecycleManagerFactory implements d_2 {
  private final ServicesModule module;

  private final a_2 eventBusProvider;

  private final a_2 updateDecisionEngineProvider;

  private final a_2 persistenceProvider;

  public ServicesModule_ProvidesSdkLifecycleManagerFactory(ServicesModule module,
      a_2 eventBusProvider, a_2 updateDecisionEngineProvider, a_2 persistenceProvider) {
    this.module = module;
    this.eventBusProvider = eventBusProvider;
    this.updateDecisionEngineProvider = updateDecisionEngineProvider;
    this.persistenceProvider = persistenceProvider;
  }

  @Override
  public SdkLifecycleManager get() {
    // The casts must follow the constructor order: event bus, then decision engine, then
    // persistence.
    return providesSdkLifecycleManager(
        module,
        (EventBus) eventBusProvider.get(),
        (UpdatesDecisionEngine) updateDecisionEngineProvider.get(),
        (Persistence) persistenceProvider.get());
  }

  public static ServicesModule_ProvidesSdkLifecycleManagerFactory create(ServicesModule module,
      a_2 eventBusProvider, a_2 updateDecisionEngineProvider, a_2 persistenceProvider) {
    return new ServicesModule_ProvidesSdkLifecycleManagerFactory(module, eventBusProvider, updateDecisionEngineProvider, persistenceProvider);
  }

  /**
   * Static entry point for callers that already hold the three dependencies.
   */
  public static SdkLifecycleManager providesSdkLifecycleManager(ServicesModule instance,
      EventBus eventBus, UpdatesDecisionEngine updateDecisionEngine, Persistence persistence) {
    SdkLifecycleManager manager = instance.providesSdkLifecycleManager(eventBus, updateDecisionEngine, persistence);
    // The manager is checked with e_2.i, whose message says a non-@Nullable method must not return
    // null.
    e_2.i(manager, "Cannot return null from a non-@Nullable @Provides method");
    return manager;
  }
}

/*
 * Builds an SdkLifecycleManager by reading an EventBus, an UpdatesDecisionEngine and a Persistence
 * from providers and passing them to ServicesModule.providesSdkLifecycleManager. As written, that
 * method adds the module's own ApplicationLifecycleTracker as the first constructor argument. Each
 * get reads the providers again and the static helper rejects a null result; the constructor and
 * create only store references.
 */
package com.melrerel.internal.di;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import dagger.internal.Factory;

import com.melrerel.internal.eventbus.EventBus;
import com.melrerel.internal.lifecycle.SdkLifecycleManager;
import com.melrerel.internal.lifecycle.UpdatesDecisionEngine;
import com.melrerel.internal.persistence.Persistence;

public final class ServicesModule_ProvidesSdkLifecycleManagerFactory implements Factory {
  private final ServicesModule module;

  private final Provider eventBusProvider;

  private final Provider updateDecisionEngineProvider;

  private final Provider persistenceProvider;

  public ServicesModule_ProvidesSdkLifecycleManagerFactory(ServicesModule module,
      Provider eventBusProvider, Provider updateDecisionEngineProvider, Provider persistenceProvider) {
    this.module = module;
    this.eventBusProvider = eventBusProvider;
    this.updateDecisionEngineProvider = updateDecisionEngineProvider;
    this.persistenceProvider = persistenceProvider;
  }

  @Override
  public SdkLifecycleManager get() {
    // Providers are queried in the order event bus, decision engine, persistence. Each value is
    // cast from the raw Provider, so a provider of the wrong type throws a ClassCastException here
    // before the manager is built.
    return providesSdkLifecycleManager(
        module,
        (EventBus) eventBusProvider.get(),
        (UpdatesDecisionEngine) updateDecisionEngineProvider.get(),
        (Persistence) persistenceProvider.get());
  }

  /**
   * No checks on the arguments; a null provider only fails with a NullPointerException when get
   * calls it.
   */
  public static ServicesModule_ProvidesSdkLifecycleManagerFactory create(ServicesModule module,
      Provider eventBusProvider, Provider updateDecisionEngineProvider, Provider persistenceProvider) {
    return new ServicesModule_ProvidesSdkLifecycleManagerFactory(module, eventBusProvider, updateDecisionEngineProvider, persistenceProvider);
  }

  public static SdkLifecycleManager providesSdkLifecycleManager(ServicesModule instance,
      EventBus eventBus, UpdatesDecisionEngine updateDecisionEngine, Persistence persistence) {
    SdkLifecycleManager manager = instance.providesSdkLifecycleManager(eventBus, updateDecisionEngine, persistence);
    // The manager is checked with Preconditions.checkNotNull, whose message says a non-@Nullable method must not return
    // null.
    Preconditions.checkNotNull(manager, "Cannot return null from a non-@Nullable @Provides method");
    return manager;
  }
}

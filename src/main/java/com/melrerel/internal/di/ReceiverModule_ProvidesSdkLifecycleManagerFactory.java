/*
 * Builds an SdkLifecycleManager by reading an EventBus, an UpdatesDecisionEngine and a Persistence
 * from providers and handing them to ReceiverModule.providesSdkLifecycleManager. Each get reads
 * the three providers again, in that order, and the static helper makes the module call and throws
 * if it returns null. The constructor and create store the module and providers without reading
 * them, so no dependency is resolved until the first get.
 */
package com.melrerel.internal.di;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import dagger.internal.Factory;

import com.melrerel.internal.eventbus.EventBus;
import com.melrerel.internal.lifecycle.SdkLifecycleManager;
import com.melrerel.internal.lifecycle.UpdatesDecisionEngine;
import com.melrerel.internal.persistence.Persistence;

/**
 * The fields use raw Provider types; the casts in get are the only type checks, and a provider of
 * the wrong type throws a ClassCastException there.
 */
public final class ReceiverModule_ProvidesSdkLifecycleManagerFactory implements Factory {
  private final ReceiverModule module;

  private final Provider eventBusProvider;

  private final Provider updateDecisionEngineProvider;

  private final Provider persistenceProvider;

  public ReceiverModule_ProvidesSdkLifecycleManagerFactory(ReceiverModule module,
      Provider eventBusProvider, Provider updateDecisionEngineProvider, Provider persistenceProvider) {
    this.module = module;
    this.eventBusProvider = eventBusProvider;
    this.updateDecisionEngineProvider = updateDecisionEngineProvider;
    this.persistenceProvider = persistenceProvider;
  }

  @Override
  public SdkLifecycleManager get() {
    return providesSdkLifecycleManager(
        module,
        (EventBus) eventBusProvider.get(),
        (UpdatesDecisionEngine) updateDecisionEngineProvider.get(),
        (Persistence) persistenceProvider.get());
  }

  public static ReceiverModule_ProvidesSdkLifecycleManagerFactory create(ReceiverModule module,
      Provider eventBusProvider, Provider updateDecisionEngineProvider, Provider persistenceProvider) {
    return new ReceiverModule_ProvidesSdkLifecycleManagerFactory(module, eventBusProvider, updateDecisionEngineProvider, persistenceProvider);
  }

  /**
   * The parameters are already typed, so callers that hold the three dependencies can call this
   * directly and skip the providers.
   */
  public static SdkLifecycleManager providesSdkLifecycleManager(ReceiverModule instance,
      EventBus eventBus, UpdatesDecisionEngine updateDecisionEngine, Persistence persistence) {
    SdkLifecycleManager manager = instance.providesSdkLifecycleManager(eventBus, updateDecisionEngine, persistence);
    // The manager is checked with Preconditions.checkNotNull, whose message says a non-@Nullable method must not return
    // null.
    Preconditions.checkNotNull(manager, "Cannot return null from a non-@Nullable @Provides method");
    return manager;
  }
}

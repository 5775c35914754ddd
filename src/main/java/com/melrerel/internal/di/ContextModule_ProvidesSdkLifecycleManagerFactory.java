/*
 * Builds an SdkLifecycleManager for the dependency graph from an event bus, an
 * UpdatesDecisionEngine and a Persistence. The caller supplies the ContextModule and three
 * providers through create. Each get pulls a fresh value from each provider, casts it, and passes
 * all three to the static providesSdkLifecycleManager, which calls the module and rejects null.
 * create keeps the provider references it receives, so those providers must already exist when
 * this factory is created.
 */
package com.melrerel.internal.di;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import dagger.internal.Factory;

import com.melrerel.internal.eventbus.EventBus;
import com.melrerel.internal.lifecycle.SdkLifecycleManager;
import com.melrerel.internal.lifecycle.UpdatesDecisionEngine;
import com.melrerel.internal.persistence.Persistence;

public final class ContextModule_ProvidesSdkLifecycleManagerFactory implements Factory {
    private final ContextModule module;

    private final Provider eventBusProvider;

    private final Provider updateDecisionEngineProvider;

    private final Provider persistenceProvider;

    public ContextModule_ProvidesSdkLifecycleManagerFactory(ContextModule module,
                                                            Provider eventBusProvider,
                                                            Provider updateDecisionEngineProvider,
                                                            Provider persistenceProvider) {
        this.module = module;
        this.eventBusProvider = eventBusProvider;
        this.updateDecisionEngineProvider = updateDecisionEngineProvider;
        this.persistenceProvider = persistenceProvider;
    }

    @Override
    public SdkLifecycleManager get() {
        // The argument order is event bus, decision engine, persistence; providers passed in
        // another order make get fail with ClassCastException.
        return providesSdkLifecycleManager(module, (EventBus) eventBusProvider.get(), (UpdatesDecisionEngine) updateDecisionEngineProvider.get(), (Persistence) persistenceProvider.get());
    }

    public static ContextModule_ProvidesSdkLifecycleManagerFactory create(ContextModule module,
                                                                          Provider eventBusProvider,
                                                                          Provider updateDecisionEngineProvider,
                                                                          Provider persistenceProvider) {
        return new ContextModule_ProvidesSdkLifecycleManagerFactory(module, eventBusProvider, updateDecisionEngineProvider, persistenceProvider);
    }

    public static SdkLifecycleManager providesSdkLifecycleManager(ContextModule instance,
                                                                  EventBus eventBus,
                                                                  UpdatesDecisionEngine updateDecisionEngine,
                                                                  Persistence persistence) {
        SdkLifecycleManager manager = instance.providesSdkLifecycleManager(eventBus, updateDecisionEngine, persistence);
        // Throws NullPointerException with this message if the module returns null, so callers
        // never receive a null manager.
        Preconditions.checkNotNull(manager, "Cannot return null from a non-@Nullable @Provides method");
        return manager;
    }
}

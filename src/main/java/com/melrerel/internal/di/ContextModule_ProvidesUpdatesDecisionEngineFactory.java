/*
 * Supplies the UpdatesDecisionEngine from a ContextModule. get calls the static
 * providesUpdatesDecisionEngine, which asks the module with no arguments and throws
 * NullPointerException if it gets null.
 */
package com.melrerel.internal.di;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import com.melrerel.internal.lifecycle.UpdatesDecisionEngine;

public final class ContextModule_ProvidesUpdatesDecisionEngineFactory implements Factory {
    private final ContextModule module;

    public ContextModule_ProvidesUpdatesDecisionEngineFactory(ContextModule module) {
        this.module = module;
    }

    @Override
    public UpdatesDecisionEngine get() {
        // Because it needs no other providers, this factory can be created before the other
        // ContextModule bindings, and its provider can then feed
        // ContextModule_ProvidesSdkLifecycleManagerFactory.
        return providesUpdatesDecisionEngine(module);
    }

    public static ContextModule_ProvidesUpdatesDecisionEngineFactory create(ContextModule module) {
        return new ContextModule_ProvidesUpdatesDecisionEngineFactory(module);
    }

    public static UpdatesDecisionEngine providesUpdatesDecisionEngine(
            ContextModule instance) {
        UpdatesDecisionEngine engine = instance.providesUpdatesDecisionEngine();
        Preconditions.checkNotNull(engine, "Cannot return null from a non-@Nullable @Provides method");
        return engine;
    }
}

/*
 * Supplies the UpdatesDecisionEngine from a ServicesModule to dependency injection. get delegates
 * to the static providesUpdatesDecisionEngine, which calls the module's provider method and
 * rejects a null result. The factory holds the module from construction and calls the module
 * method again on every get, so it keeps no engine of its own.
 */
package com.melrerel.internal.di;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import com.melrerel.internal.lifecycle.UpdatesDecisionEngine;

public final class ServicesModule_ProvidesUpdatesDecisionEngineFactory implements Factory {
    private final ServicesModule module;

    public ServicesModule_ProvidesUpdatesDecisionEngineFactory(ServicesModule servicesModule) {
        this.module = servicesModule;
    }

    public static ServicesModule_ProvidesUpdatesDecisionEngineFactory create(ServicesModule servicesModule) {
        return new ServicesModule_ProvidesUpdatesDecisionEngineFactory(servicesModule);
    }

    public static UpdatesDecisionEngine providesUpdatesDecisionEngine(ServicesModule servicesModule) {
        UpdatesDecisionEngine engine = servicesModule.providesUpdatesDecisionEngine();
        // A null engine fails here with this message, so it never reaches the class being
        // injected.
        Preconditions.checkNotNull(engine, "Cannot return null from a non-@Nullable @Provides method");
        return engine;
    }

    @Override
    public UpdatesDecisionEngine get() {
        return providesUpdatesDecisionEngine(this.module);
    }
}

/*
 * Supplies the EventQueue for the dependency graph. Each get call fetches a Persistence from its
 * provider and passes it to AnalyticsModule.provideEventQueue through the static
 * provideEventQueue, which throws NullPointerException if the module returns null.
 */
package com.melrerel.internal.di;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import dagger.internal.Factory;

import com.melrerel.internal.analytics.EventQueue;
import com.melrerel.internal.persistence.Persistence;

public final class AnalyticsModule_ProvideEventQueueFactory implements Factory {
    private final AnalyticsModule module;

    private final Provider persistenceProvider;

    public AnalyticsModule_ProvideEventQueueFactory(AnalyticsModule module,
                                                    Provider persistenceProvider) {
        this.module = module;
        this.persistenceProvider = persistenceProvider;
    }

    @Override
    public EventQueue get() {
        // The persistence provider is asked again on every call; any caching comes from how that
        // provider was wrapped, not from this factory.
        return provideEventQueue(module, (Persistence) persistenceProvider.get());
    }

    public static AnalyticsModule_ProvideEventQueueFactory create(AnalyticsModule module,
                                                                  Provider persistenceProvider) {
        return new AnalyticsModule_ProvideEventQueueFactory(module, persistenceProvider);
    }

    public static EventQueue provideEventQueue(AnalyticsModule instance, Persistence persistence) {
        EventQueue queue = instance.provideEventQueue(persistence);
        Preconditions.checkNotNull(queue, "Cannot return null from a non-@Nullable @Provides method");
        return queue;
    }
}

/*
 * Supplies the EventBus from a ContextModule. get calls the static providesEventBus, which asks
 * the module and throws NullPointerException on a null bus.
 */
package com.melrerel.internal.di;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import com.melrerel.internal.eventbus.EventBus;

public final class ContextModule_ProvidesEventBusFactory implements Factory {
    private final ContextModule module;

    public ContextModule_ProvidesEventBusFactory(ContextModule module) {
        this.module = module;
    }

    @Override
    public EventBus get() {
        // This factory does not cache. DaggerGeofenceComponent wraps it in DoubleCheck, so every
        // class that component injects shares one bus.
        return providesEventBus(module);
    }

    public static ContextModule_ProvidesEventBusFactory create(ContextModule module) {
        return new ContextModule_ProvidesEventBusFactory(module);
    }

    public static EventBus providesEventBus(ContextModule instance) {
        EventBus bus = instance.providesEventBus();
        Preconditions.checkNotNull(bus, "Cannot return null from a non-@Nullable @Provides method");
        return bus;
    }
}

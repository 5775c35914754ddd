/*
 * Supplies an EventBus from ServicesModule.providesEventBus, which as written creates a new
 * SimpleEventBus on every call. This factory caches nothing, so with that module two get calls
 * return two separate buses. The static helper adds a null check, and create only wraps the
 * module.
 */
package com.melrerel.internal.di;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import com.melrerel.internal.eventbus.EventBus;

public final class ServicesModule_ProvidesEventBusFactory implements Factory {
  private final ServicesModule module;

  public ServicesModule_ProvidesEventBusFactory(ServicesModule module) {
    this.module = module;
  }

  @Override
  public EventBus get() {
    return providesEventBus(module);
  }

  public static ServicesModule_ProvidesEventBusFactory create(ServicesModule module) {
    return new ServicesModule_ProvidesEventBusFactory(module);
  }

  public static EventBus providesEventBus(ServicesModule instance) {
    EventBus bus = instance.providesEventBus();
    // The bus is checked with Preconditions.checkNotNull, whose message says a non-@Nullable method must not return
    // null.
    Preconditions.checkNotNull(bus, "Cannot return null from a non-@Nullable @Provides method");
    return bus;
  }
}

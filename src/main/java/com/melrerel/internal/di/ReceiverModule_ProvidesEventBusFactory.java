/*
 * Supplies an EventBus by calling ReceiverModule.providesEventBus on every get and passing the
 * result through a null check in the static helper. Nothing is cached, so each get returns
 * whatever the module returns for that call.
 */
package com.melrerel.internal.di;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import com.melrerel.internal.eventbus.EventBus;

public final class ReceiverModule_ProvidesEventBusFactory implements Factory {
  private final ReceiverModule module;

  public ReceiverModule_ProvidesEventBusFactory(ReceiverModule module) {
    this.module = module;
  }

  @Override
  public EventBus get() {
    return providesEventBus(module);
  }

  public static ReceiverModule_ProvidesEventBusFactory create(ReceiverModule module) {
    return new ReceiverModule_ProvidesEventBusFactory(module);
  }

  /**
   * Needs no factory object, only the module instance.
   */
  public static EventBus providesEventBus(ReceiverModule instance) {
    EventBus bus = instance.providesEventBus();
    // The bus is checked with Preconditions.checkNotNull, whose message says a non-@Nullable method must not return
    // null.
    Preconditions.checkNotNull(bus, "Cannot return null from a non-@Nullable @Provides method");
    return bus;
  }
}

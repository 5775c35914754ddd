package com.melrerel.internal.di;

import R7.e_2;

import cc.d_2;

import com.melrerel.internal.eventbus.EventBus;

/**
 * Supplies the EventBus that ReceiverModule provides.
 */
public final class ReceiverModule_ProvidesEventBusFactory implements d_2 {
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

  public static EventBus providesEventBus(ReceiverModule instance) {
    EventBus bus = instance.providesEventBus();
    // The bus is checked with e_2.i, whose message says a non-@Nullable method must not return
    // null.
    e_2.i(bus, "Cannot return null from a non-@Nullable @Provides method");
    return bus;
  }
}

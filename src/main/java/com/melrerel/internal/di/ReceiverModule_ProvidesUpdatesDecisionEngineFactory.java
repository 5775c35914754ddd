package com.melrerel.internal.di;

import R7.e_2;

import cc.d_2;

import com.melrerel.internal.lifecycle.UpdatesDecisionEngine;

/**
 * Supplies the UpdatesDecisionEngine from ReceiverModule, with no dependencies of its own.
 */
public final class ReceiverModule_ProvidesUpdatesDecisionEngineFactory implements d_2 {
  private final ReceiverModule module;

  public ReceiverModule_ProvidesUpdatesDecisionEngineFactory(ReceiverModule module) {
    this.module = module;
  }

  @Override
  public UpdatesDecisionEngine get() {
    return providesUpdatesDecisionEngine(module);
  }

  public static ReceiverModule_ProvidesUpdatesDecisionEngineFactory create(ReceiverModule module) {
    return new ReceiverModule_ProvidesUpdatesDecisionEngineFactory(module);
  }

  public static UpdatesDecisionEngine providesUpdatesDecisionEngine(ReceiverModule instance) {
    UpdatesDecisionEngine engine = instance.providesUpdatesDecisionEngine();
    // The engine is checked with e_2.i, whose message says a non-@Nullable method must not return
    // null.
    e_2.i(engine, "Cannot return null from a non-@Nullable @Provides method");
    return engine;
  }
}

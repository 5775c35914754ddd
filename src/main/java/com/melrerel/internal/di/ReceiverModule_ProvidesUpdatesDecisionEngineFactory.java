/*
 * Supplies an UpdatesDecisionEngine by calling ReceiverModule.providesUpdatesDecisionEngine with
 * no arguments on each get. The static helper rejects a null engine, and create only wraps the
 * module. Nothing is cached, so each get may hand out a different engine if the module builds a
 * new one per call.
 */
package com.melrerel.internal.di;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import com.melrerel.internal.lifecycle.UpdatesDecisionEngine;

public final class ReceiverModule_ProvidesUpdatesDecisionEngineFactory implements Factory {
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
    // The engine is checked with Preconditions.checkNotNull, whose message says a non-@Nullable method must not return
    // null.
    Preconditions.checkNotNull(engine, "Cannot return null from a non-@Nullable @Provides method");
    return engine;
  }
}

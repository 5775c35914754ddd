package com.melrerel.internal.di;

import R7.e_2;

import android.content.Context;

import cc.d_2;

/**
 * Supplies the Context held by ReceiverModule.
 */
public final class ReceiverModule_ProvidesContextFactory implements d_2 {
  private final ReceiverModule module;

  public ReceiverModule_ProvidesContextFactory(ReceiverModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return providesContext(module);
  }

  public static ReceiverModule_ProvidesContextFactory create(ReceiverModule module) {
    return new ReceiverModule_ProvidesContextFactory(module);
  }

  public static Context providesContext(ReceiverModule instance) {
    Context context = instance.providesContext();
    // The context is checked with e_2.i, whose message says a non-@Nullable method must not return
    // null.
    e_2.i(context, "Cannot return null from a non-@Nullable @Provides method");
    return context;
  }
}

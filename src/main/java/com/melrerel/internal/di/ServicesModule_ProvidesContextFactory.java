package com.melrerel.internal.di;

import R7.e_2;

import android.content.Context;

import cc.d_2;

/**
 * Supplies the Context held by ServicesModule.
 */
public final class ServicesModule_ProvidesContextFactory implements d_2 {
  private final ServicesModule module;

  public ServicesModule_ProvidesContextFactory(ServicesModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return providesContext(module);
  }

  public static ServicesModule_ProvidesContextFactory create(ServicesModule module) {
    return new ServicesModule_ProvidesContextFactory(module);
  }

  public static Context providesContext(ServicesModule instance) {
    Context context = instance.providesContext();
    // The context is checked with e_2.i, whose message says a non-@Nullable method must not return
    // null.
    e_2.i(context, "Cannot return null from a non-@Nullable @Provides method");
    return context;
  }
}

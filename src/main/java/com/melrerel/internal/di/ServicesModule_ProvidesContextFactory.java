/*
 * Supplies the Context stored in a ServicesModule: get calls providesContext, which as written
 * returns the constructor's context field, and the static helper throws if it is null. A module
 * built with a null Context therefore fails on the first get rather than at construction.
 */
package com.melrerel.internal.di;

import dagger.internal.Preconditions;

import android.content.Context;

import dagger.internal.Factory;

public final class ServicesModule_ProvidesContextFactory implements Factory {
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
    // The context is checked with Preconditions.checkNotNull, whose message says a non-@Nullable method must not return
    // null.
    Preconditions.checkNotNull(context, "Cannot return null from a non-@Nullable @Provides method");
    return context;
  }
}

/*
 * Supplies the Context held by a ReceiverModule: each get calls the module's providesContext, and
 * the static helper throws if it comes back null. The constructor and create only keep the module.
 */
package com.melrerel.internal.di;

import dagger.internal.Preconditions;

import android.content.Context;

import dagger.internal.Factory;

public final class ReceiverModule_ProvidesContextFactory implements Factory {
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

  /**
   * A null instance fails with a NullPointerException before the check is reached.
   */
  public static Context providesContext(ReceiverModule instance) {
    Context context = instance.providesContext();
    // The context is checked with Preconditions.checkNotNull, whose message says a non-@Nullable method must not return
    // null.
    Preconditions.checkNotNull(context, "Cannot return null from a non-@Nullable @Provides method");
    return context;
  }
}

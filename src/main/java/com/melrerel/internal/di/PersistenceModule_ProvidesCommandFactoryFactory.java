/*
 * Supplies a CommandFactory by asking the PersistenceModule for one on every get call, with no
 * arguments and no caching. The constructor and create only keep the module, and the static
 * providesCommandFactory helper makes the call and rejects a null result.
 */
package com.melrerel.internal.di;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import com.melrerel.internal.command.CommandFactory;

public final class PersistenceModule_ProvidesCommandFactoryFactory implements Factory {
  private final PersistenceModule module;

  public PersistenceModule_ProvidesCommandFactoryFactory(PersistenceModule module) {
    this.module = module;
  }

  @Override
  public CommandFactory get() {
    return providesCommandFactory(module);
  }

  public static PersistenceModule_ProvidesCommandFactoryFactory create(PersistenceModule module) {
    return new PersistenceModule_ProvidesCommandFactoryFactory(module);
  }

  /**
   * Needs no factory object, only the module; a null instance throws NullPointerException at the
   * module call.
   */
  public static CommandFactory providesCommandFactory(PersistenceModule instance) {
    CommandFactory factory = instance.providesCommandFactory();
    // The factory is checked with Preconditions.checkNotNull, whose message says a non-@Nullable method must not return
    // null.
    Preconditions.checkNotNull(factory, "Cannot return null from a non-@Nullable @Provides method");
    return factory;
  }
}

package com.melrerel.internal.di;

import R7.e_2;

import cc.d_2;

import com.melrerel.internal.command.CommandFactory;

/**
 * Supplies the CommandFactory that PersistenceModule builds; it takes no other dependencies.
 */
public final class PersistenceModule_ProvidesCommandFactoryFactory implements d_2 {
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

  public static CommandFactory providesCommandFactory(PersistenceModule instance) {
    CommandFactory factory = instance.providesCommandFactory();
    // The factory is checked with e_2.i, whose message says a non-@Nullable method must not return
    // null.
    e_2.i(factory, "Cannot return null from a non-@Nullable @Provides method");
    return factory;
  }
}

package com.melrerel.internal.di;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import com.melrerel.internal.persistence.Obfuscator;

public final class PersistenceModule_ProvidesObfuscatorFactory implements Factory {
  private final PersistenceModule module;

  public PersistenceModule_ProvidesObfuscatorFactory(PersistenceModule module) {
    this.module = module;
  }

  @Override
  public Obfuscator<String> get() {
    return providesObfuscator(module);
  }

  public static PersistenceModule_ProvidesObfuscatorFactory create(PersistenceModule module) {
    return new PersistenceModule_ProvidesObfuscatorFactory(module);
  }

  public static Obfuscator<String> providesObfuscator(PersistenceModule instance) {
    Obfuscator<String> obfuscator = instance.providesObfuscator();
    // A null result stops here with a NullPointerException carrying this message, instead of
    // reaching whatever depends on it.
    Preconditions.checkNotNull(obfuscator, "Cannot return null from a non-@Nullable @Provides method");
    return obfuscator;
  }
}

package com.melrerel.internal.di;

import R7.e_2;

import cc.d_2;

import com.melrerel.internal.persistence.Obfuscator;

public final class PersistenceModule_ProvidesObfuscatorFactory implements d_2 {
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
    e_2.i(obfuscator, "Cannot return null from a non-@Nullable @Provides method");
    return obfuscator;
  }
}

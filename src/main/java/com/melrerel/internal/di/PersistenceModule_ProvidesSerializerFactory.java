package com.melrerel.internal.di;

import R7.e_2;

import Ue.a_2;

import cc.d_2;

import com.melrerel.internal.command.CommandFactory;
import com.melrerel.internal.persistence.Obfuscator;
import com.melrerel.internal.persistence.Serializer;

public final class PersistenceModule_ProvidesSerializerFactory implements d_2 {
  private final PersistenceModule module;

  private final a_2 obfuscatorProvider;

  private final a_2 commandFactoryProvider;

  public PersistenceModule_ProvidesSerializerFactory(PersistenceModule module,
      a_2 obfuscatorProvider, a_2 commandFactoryProvider) {
    this.module = module;
    this.obfuscatorProvider = obfuscatorProvider;
    this.commandFactoryProvider = commandFactoryProvider;
  }

  @Override
  public Serializer<String> get() {
    return providesSerializer(module, (Obfuscator) obfuscatorProvider.get(), (CommandFactory) commandFactoryProvider.get());
  }

  public static PersistenceModule_ProvidesSerializerFactory create(PersistenceModule module,
      a_2 obfuscatorProvider, a_2 commandFactoryProvider) {
    return new PersistenceModule_ProvidesSerializerFactory(module, obfuscatorProvider, commandFactoryProvider);
  }

  public static Serializer<String> providesSerializer(PersistenceModule instance,
      Obfuscator<String> obfuscator, CommandFactory factory) {
    Serializer<String> serializer = instance.providesSerializer(obfuscator, factory);
    // The serializer is checked with e_2.i, whose message says a non-@Nullable method must not
    // return null.
    e_2.i(serializer, "Cannot return null from a non-@Nullable @Provides method");
    return serializer;
  }
}

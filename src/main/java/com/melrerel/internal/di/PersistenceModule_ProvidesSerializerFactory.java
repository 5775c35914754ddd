package com.melrerel.internal.di;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import dagger.internal.Factory;

import com.melrerel.internal.command.CommandFactory;
import com.melrerel.internal.persistence.Obfuscator;
import com.melrerel.internal.persistence.Serializer;

public final class PersistenceModule_ProvidesSerializerFactory implements Factory {
  private final PersistenceModule module;

  private final Provider obfuscatorProvider;

  private final Provider commandFactoryProvider;

  public PersistenceModule_ProvidesSerializerFactory(PersistenceModule module,
      Provider obfuscatorProvider, Provider commandFactoryProvider) {
    this.module = module;
    this.obfuscatorProvider = obfuscatorProvider;
    this.commandFactoryProvider = commandFactoryProvider;
  }

  @Override
  public Serializer<String> get() {
    return providesSerializer(module, (Obfuscator) obfuscatorProvider.get(), (CommandFactory) commandFactoryProvider.get());
  }

  public static PersistenceModule_ProvidesSerializerFactory create(PersistenceModule module,
      Provider obfuscatorProvider, Provider commandFactoryProvider) {
    return new PersistenceModule_ProvidesSerializerFactory(module, obfuscatorProvider, commandFactoryProvider);
  }

  public static Serializer<String> providesSerializer(PersistenceModule instance,
      Obfuscator<String> obfuscator, CommandFactory factory) {
    Serializer<String> serializer = instance.providesSerializer(obfuscator, factory);
    // The serializer is checked with Preconditions.checkNotNull, whose message says a non-@Nullable method must not
    // return null.
    Preconditions.checkNotNull(serializer, "Cannot return null from a non-@Nullable @Provides method");
    return serializer;
  }
}

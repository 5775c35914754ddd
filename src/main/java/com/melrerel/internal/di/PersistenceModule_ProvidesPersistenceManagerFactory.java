/*
 * Builds the Persistence object by reading a Context, a Serializer and a PersistenceScheduler from
 * three providers and handing them to the PersistenceModule's providesPersistenceManager. Each get
 * queries the providers again and passes their values through the static helper, which makes the
 * module call and rejects a null result. The constructor and create only store the references.
 */
package com.melrerel.internal.di;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import android.content.Context;

import dagger.internal.Factory;

import com.melrerel.internal.persistence.Persistence;
import com.melrerel.internal.persistence.PersistenceScheduler;
import com.melrerel.internal.persistence.Serializer;

/**
 * The three providers are raw types, so get casts each value; a provider that returns another type
 * fails with a ClassCastException at that cast.
 */
public final class PersistenceModule_ProvidesPersistenceManagerFactory implements Factory {
  private final PersistenceModule module;

  private final Provider contextProvider;

  private final Provider serializerProvider;

  private final Provider schedulerProvider;

  public PersistenceModule_ProvidesPersistenceManagerFactory(PersistenceModule module,
      Provider contextProvider, Provider serializerProvider, Provider schedulerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.serializerProvider = serializerProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public Persistence get() {
    // Providers are read in argument order (context, serializer, scheduler); an exception from an
    // earlier one means the later ones are never asked.
    return providesPersistenceManager(
        module, (Context) contextProvider.get(), (Serializer) serializerProvider.get(),
        (PersistenceScheduler) schedulerProvider.get());
  }

  public static PersistenceModule_ProvidesPersistenceManagerFactory create(PersistenceModule module,
      Provider contextProvider, Provider serializerProvider, Provider schedulerProvider) {
    return new PersistenceModule_ProvidesPersistenceManagerFactory(module, contextProvider, serializerProvider, schedulerProvider);
  }

  public static Persistence providesPersistenceManager(PersistenceModule instance, Context context,
      Serializer<String> serializer, PersistenceScheduler scheduler) {
    Persistence persistence = instance.providesPersistenceManager(context, serializer, scheduler);
    // The result is checked with Preconditions.checkNotNull, whose message says a non-@Nullable method must not return
    // null.
    Preconditions.checkNotNull(persistence, "Cannot return null from a non-@Nullable @Provides method");
    return persistence;
  }
}

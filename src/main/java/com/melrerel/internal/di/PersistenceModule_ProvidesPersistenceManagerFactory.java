package com.melrerel.internal.di;

import R7.e_2;

import Ue.a_2;

import android.content.Context;

import cc.d_2;

import com.melrerel.internal.persistence.Persistence;
import com.melrerel.internal.persistence.PersistenceScheduler;
import com.melrerel.internal.persistence.Serializer;

/**
 * Supplies Persistence from a context, a serializer and a scheduler, each fetched from its
 * provider on every get().
 */
public final class PersistenceModule_ProvidesPersistenceManagerFactory implements d_2 {
  private final PersistenceModule module;

  private final a_2 contextProvider;

  private final a_2 serializerProvider;

  private final a_2 schedulerProvider;

  public PersistenceModule_ProvidesPersistenceManagerFactory(PersistenceModule module,
      a_2 contextProvider, a_2 serializerProvider, a_2 schedulerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.serializerProvider = serializerProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public Persistence get() {
    // The serializer is cast to raw Serializer here, but providesPersistenceManager expects
    // Serializer<String>; the provider must supply that type.
    return providesPersistenceManager(
        module, (Context) contextProvider.get(), (Serializer) serializerProvider.get(),
        (PersistenceScheduler) schedulerProvider.get());
  }

  public static PersistenceModule_ProvidesPersistenceManagerFactory create(PersistenceModule module,
      a_2 contextProvider, a_2 serializerProvider, a_2 schedulerProvider) {
    return new PersistenceModule_ProvidesPersistenceManagerFactory(module, contextProvider, serializerProvider, schedulerProvider);
  }

  /**
   * Static entry point that takes already resolved dependencies.
   */
  public static Persistence providesPersistenceManager(PersistenceModule instance, Context context,
      Serializer<String> serializer, PersistenceScheduler scheduler) {
    Persistence persistence = instance.providesPersistenceManager(context, serializer, scheduler);
    // The result is checked with e_2.i, whose message says a non-@Nullable method must not return
    // null.
    e_2.i(persistence, "Cannot return null from a non-@Nullable @Provides method");
    return persistence;
  }
}

/*
 * Supplies a GeoManager. get() resolves the Context Provider, casts the value and passes it with
 * the GeoModule to the static provideGeoManager, which delegates to the module and turns a null
 * result into a NullPointerException. Nothing is cached, so each get() calls the module again.
 */
package com.melrerel.internal.di;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import android.content.Context;

import dagger.internal.Factory;

import com.melrerel.internal.geo.GeoManager;

public final class GeoModule_ProvideGeoManagerFactory implements Factory {
  private final GeoModule module;

  private final Provider contextProvider;

  public GeoModule_ProvideGeoManagerFactory(GeoModule module, Provider contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public GeoManager get() {
    // Throws ClassCastException here if the Provider yields something other than a Context.
    return provideGeoManager(module, (Context) contextProvider.get());
  }

  public static GeoModule_ProvideGeoManagerFactory create(GeoModule module, Provider contextProvider) {
    return new GeoModule_ProvideGeoManagerFactory(module, contextProvider);
  }

  public static GeoManager provideGeoManager(GeoModule module, Context context) {
    GeoManager manager = module.provideGeoManager(context);
    Preconditions.checkNotNull(manager, "Cannot return null from a non-@Nullable @Provides method");
    return manager;
  }
}

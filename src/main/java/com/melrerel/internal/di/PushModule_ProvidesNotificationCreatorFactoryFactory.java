package com.melrerel.internal.di;

import R7.e_2;

import Ue.a_2;

import android.content.Context;

import cc.d_2;

import com.melrerel.internal.Configuration;
import com.melrerel.internal.push.NotificationCreatorFactory;

/**
 * Supplies a NotificationCreatorFactory from a context and a Configuration, both fetched from
 * providers each time.
 */
public final class PushModule_ProvidesNotificationCreatorFactoryFactory implements d_2 {
  private final PushModule module;

  private final a_2 contextProvider;

  private final a_2 configurationProvider;

  public PushModule_ProvidesNotificationCreatorFactoryFactory(PushModule module,
      a_2 contextProvider, a_2 configurationProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public NotificationCreatorFactory get() {
    // The casts depend on the constructor order: the context provider first, then the
    // configuration provider.
    return providesNotificationCreatorFactory(
        module, (Context) contextProvider.get(), (Configuration) configurationProvider.get());
  }

  public static PushModule_ProvidesNotificationCreatorFactoryFactory create(PushModule module,
      a_2 contextProvider, a_2 configurationProvider) {
    return new PushModule_ProvidesNotificationCreatorFactoryFactory(module, contextProvider, configurationProvider);
  }

  /**
   * Static entry point for callers that already hold the context and the configuration.
   */
  public static NotificationCreatorFactory providesNotificationCreatorFactory(PushModule instance,
      Context context, Configuration configuration) {
    NotificationCreatorFactory factory = instance.providesNotificationCreatorFactory(context, configuration);
    // The factory is checked with e_2.i, whose message says a non-@Nullable method must not return
    // null.
    e_2.i(factory, "Cannot return null from a non-@Nullable @Provides method");
    return factory;
  }
}

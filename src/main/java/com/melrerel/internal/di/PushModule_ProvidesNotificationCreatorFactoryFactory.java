/*
 * Supplies a NotificationCreatorFactory by reading a Context and a Configuration from providers
 * and passing them to PushModule.providesNotificationCreatorFactory, which as written builds a new
 * DefaultNotificationCreatorFactory each time. Each get reads both providers again, and the static
 * helper makes the module call and throws if it returns null. The constructor and create only
 * store references.
 */
package com.melrerel.internal.di;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import android.content.Context;

import dagger.internal.Factory;

import com.melrerel.internal.Configuration;
import com.melrerel.internal.push.NotificationCreatorFactory;

public final class PushModule_ProvidesNotificationCreatorFactoryFactory implements Factory {
  private final PushModule module;

  private final Provider contextProvider;

  private final Provider configurationProvider;

  public PushModule_ProvidesNotificationCreatorFactoryFactory(PushModule module,
      Provider contextProvider, Provider configurationProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public NotificationCreatorFactory get() {
    // Context is read before Configuration; either cast throws a ClassCastException if its
    // provider yields another type.
    return providesNotificationCreatorFactory(
        module, (Context) contextProvider.get(), (Configuration) configurationProvider.get());
  }

  public static PushModule_ProvidesNotificationCreatorFactoryFactory create(PushModule module,
      Provider contextProvider, Provider configurationProvider) {
    return new PushModule_ProvidesNotificationCreatorFactoryFactory(module, contextProvider, configurationProvider);
  }

  public static NotificationCreatorFactory providesNotificationCreatorFactory(PushModule instance,
      Context context, Configuration configuration) {
    NotificationCreatorFactory factory = instance.providesNotificationCreatorFactory(context, configuration);
    // The factory is checked with Preconditions.checkNotNull, whose message says a non-@Nullable method must not return
    // null.
    Preconditions.checkNotNull(factory, "Cannot return null from a non-@Nullable @Provides method");
    return factory;
  }
}

/*
 * Supplies a NetworkConnectivityListener that the module builds from a Context and an EventBus.
 * get() takes one value from each provider, casts them, and passes them to the static
 * providesNetworkConnectivityListener, which calls the module and rejects null. Nothing is kept
 * between calls, so each get() asks both providers and the module again.
 */
package com.melrerel.internal.di;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import android.content.Context;

import dagger.internal.Factory;

import com.melrerel.internal.eventbus.EventBus;
import com.melrerel.internal.network.NetworkConnectivityListener;

public final class NetworkModule_ProvidesNetworkConnectivityListenerFactory implements Factory {
   private final NetworkModule module;
   private final Provider contextProvider;
   private final Provider eventBusProvider;

   /**
    * The order is context, then eventBus. Both are Provider, so a swap here compiles and only fails
    * at the casts in get().
    */
   public NetworkModule_ProvidesNetworkConnectivityListenerFactory(NetworkModule module, Provider contextProvider, Provider eventBusProvider) {
      this.module = module;
      this.contextProvider = contextProvider;
      this.eventBusProvider = eventBusProvider;
   }

   @Override
   public NetworkConnectivityListener get() {
      // The context provider is asked before the event bus provider. If it throws, the event bus
      // provider and the module are not reached.
      return providesNetworkConnectivityListener(this.module, (Context)this.contextProvider.get(), (EventBus)this.eventBusProvider.get());
   }

   public static NetworkModule_ProvidesNetworkConnectivityListenerFactory create(NetworkModule module, Provider contextProvider, Provider eventBusProvider) {
      return new NetworkModule_ProvidesNetworkConnectivityListenerFactory(module, contextProvider, eventBusProvider);
   }

   public static NetworkConnectivityListener providesNetworkConnectivityListener(NetworkModule instance, Context context, EventBus eventBus) {
      NetworkConnectivityListener listener = instance.providesNetworkConnectivityListener(context, eventBus);
      // A null listener from the module becomes a NullPointerException with this message.
      Preconditions.checkNotNull(listener, "Cannot return null from a non-@Nullable @Provides method");
      return listener;
   }
}

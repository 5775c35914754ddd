/*
 * Supplies the module's NetworkClient with no other inputs: get() calls the static
 * providesNetworkClient, which asks the module and rejects a null result.
 */
package com.melrerel.internal.di;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import com.melrerel.internal.network.NetworkClient;

public final class NetworkModule_ProvidesNetworkClientFactory implements Factory {
   private final NetworkModule module;

   public NetworkModule_ProvidesNetworkClientFactory(NetworkModule module) {
      this.module = module;
   }

   @Override
   public NetworkClient get() {
      return providesNetworkClient(this.module);
   }

   public static NetworkModule_ProvidesNetworkClientFactory create(NetworkModule module) {
      return new NetworkModule_ProvidesNetworkClientFactory(module);
   }

   public static NetworkClient providesNetworkClient(NetworkModule instance) {
      NetworkClient client = instance.providesNetworkClient();
      // If the module returns null, this throws NullPointerException with the given message
      // instead of handing null to the graph.
      Preconditions.checkNotNull(client, "Cannot return null from a non-@Nullable @Provides method");
      return client;
   }
}

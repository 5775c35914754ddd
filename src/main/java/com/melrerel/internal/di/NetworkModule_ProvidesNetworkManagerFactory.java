/*
 * Builds a NetworkManager by reading five dependencies from their providers and passing them, with
 * the NetworkModule instance, to the module's providesNetworkManager method. The get method is the
 * per-request path, and the static create method wires the factory once. The static
 * providesNetworkManager helper holds the module call plus a null check, and it can also be called
 * directly with ready-made arguments. No result is cached here, so every get call returns whatever
 * the module builds from a fresh set of provider values.
 */
package com.melrerel.internal.di;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import android.content.Context;

import dagger.internal.Factory;

import com.melrerel.internal.eventbus.EventBus;
import com.melrerel.internal.network.NetworkClient;
import com.melrerel.internal.network.NetworkConnectivityListener;
import com.melrerel.internal.network.NetworkManager;
import com.melrerel.internal.network.request.NetworkRequestFactoryProducer;

/**
 * The providers are raw javax.inject.Provider fields, so type safety rests on the casts in get:
 * each provider must yield the type it is cast to, or a ClassCastException is thrown there.
 */
public final class NetworkModule_ProvidesNetworkManagerFactory implements Factory {
  private final NetworkModule module;

  private final Provider networkClientProvider;

  private final Provider eventBusProvider;

  private final Provider contextProvider;

  private final Provider networkConnectivityListenerProvider;

  private final Provider networkRequestFactoryProducerProvider;

  /**
   * Only stores the module and providers; no provider is queried until get runs, so construction
   * does no dependency work.
   */
  public NetworkModule_ProvidesNetworkManagerFactory(NetworkModule module,
      Provider networkClientProvider, Provider eventBusProvider, Provider contextProvider,
      Provider networkConnectivityListenerProvider, Provider networkRequestFactoryProducerProvider) {
    this.module = module;
    this.networkClientProvider = networkClientProvider;
    this.eventBusProvider = eventBusProvider;
    this.contextProvider = contextProvider;
    this.networkConnectivityListenerProvider = networkConnectivityListenerProvider;
    this.networkRequestFactoryProducerProvider = networkRequestFactoryProducerProvider;
  }

  @Override
  public NetworkManager get() {
    // Java evaluates arguments left to right, so the providers are queried in this order: network
    // client, event bus, context, connectivity listener, request factory producer. An exception
    // from one stops the later ones from being called.
    return providesNetworkManager(
        module,
        (NetworkClient) networkClientProvider.get(),
        (EventBus) eventBusProvider.get(),
        (Context) contextProvider.get(),
        (NetworkConnectivityListener) networkConnectivityListenerProvider.get(),
        (NetworkRequestFactoryProducer) networkRequestFactoryProducerProvider.get());
  }

  /**
   * Equivalent to the constructor and adds no checks, so a null module or provider only shows up
   * later as a NullPointerException inside get.
   */
  public static NetworkModule_ProvidesNetworkManagerFactory create(NetworkModule module,
      Provider networkClientProvider, Provider eventBusProvider, Provider contextProvider,
      Provider networkConnectivityListenerProvider, Provider networkRequestFactoryProducerProvider) {
    return new NetworkModule_ProvidesNetworkManagerFactory(module, networkClientProvider, eventBusProvider, contextProvider, networkConnectivityListenerProvider, networkRequestFactoryProducerProvider);
  }

  public static NetworkManager providesNetworkManager(NetworkModule instance,
      NetworkClient networkClient, EventBus eventBus, Context context,
      NetworkConnectivityListener networkConnectivityListener,
      NetworkRequestFactoryProducer networkRequestFactoryProducer) {
    // The module receives the five dependencies in the same order as this method's parameters.
    NetworkManager manager = instance.providesNetworkManager(networkClient, eventBus, context, networkConnectivityListener, networkRequestFactoryProducer);
    // The result is checked with Preconditions.checkNotNull under a message saying this method must not return null.
    Preconditions.checkNotNull(manager, "Cannot return null from a non-@Nullable @Provides method");
    return manager;
  }
}

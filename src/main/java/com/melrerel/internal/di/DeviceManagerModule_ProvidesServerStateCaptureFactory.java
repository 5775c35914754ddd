package com.melrerel.internal.di;

import dagger.internal.Preconditions;

import providers.VNode;

import android.content.Context;

import factories.HomeClickListener2;

import com.melrerel.internal.commandstore.DevicePersistentSnapshot;
import com.melrerel.internal.commandstore.ServerProxyDeviceCommandStore;
import com.melrerel.internal.eventbus.EventBus;
import com.melrerel.internal.network.NetworkManager;
import com.melrerel.internal.network.request.NetworkRequestFactoryProducer;
import com.melrerel.internal.persistence.Persistence;

import javax.net.ssl.SSLSocketFactory;

/**
 * Builds the ServerProxyDeviceCommandStore from eight VNode inputs. The DeviceManager factory
 * consumes the result as its serverProxy argument, and that factory also takes a device snapshot
 * of its own.
 */
public final class DeviceManagerModule_ProvidesServerStateCaptureFactory implements HomeClickListener2 {
  private final DeviceManagerModule module;

  private final VNode contextProvider;

  private final VNode networkManagerProvider;

  private final VNode eventBusProvider;

  private final VNode requestFactoryProducerProvider;

  private final VNode persistenceProvider;

  /**
   * deviceCapture and stateCapture are both DevicePersistentSnapshot. Swapping these two VNodes,
   * here or in create(), compiles and runs with no error, so keep their order matched to the
   * module parameters.
   */
  private final VNode deviceCaptureProvider;

  private final VNode stateCaptureProvider;

  private final VNode sslSocketFactoryProvider;

  public DeviceManagerModule_ProvidesServerStateCaptureFactory(DeviceManagerModule module,
      VNode contextProvider, VNode networkManagerProvider, VNode eventBusProvider,
      VNode requestFactoryProducerProvider, VNode persistenceProvider,
      VNode deviceCaptureProvider, VNode stateCaptureProvider, VNode sslSocketFactoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.networkManagerProvider = networkManagerProvider;
    this.eventBusProvider = eventBusProvider;
    this.requestFactoryProducerProvider = requestFactoryProducerProvider;
    this.persistenceProvider = persistenceProvider;
    this.deviceCaptureProvider = deviceCaptureProvider;
    this.stateCaptureProvider = stateCaptureProvider;
    this.sslSocketFactoryProvider = sslSocketFactoryProvider;
  }

  @Override
  public ServerProxyDeviceCommandStore get() {
    // All eight VNodes are resolved in argument order before the module runs. A failing or
    // mistyped input therefore stops the store from being built at all.
    return providesServerStateCapture(module, (Context) contextProvider.get(), (NetworkManager) networkManagerProvider.get(), (EventBus) eventBusProvider.get(), (NetworkRequestFactoryProducer) requestFactoryProducerProvider.get(), (Persistence) persistenceProvider.get(), (DevicePersistentSnapshot) deviceCaptureProvider.get(), (DevicePersistentSnapshot) stateCaptureProvider.get(), (SSLSocketFactory) sslSocketFactoryProvider.get());
  }

  public static DeviceManagerModule_ProvidesServerStateCaptureFactory create(DeviceManagerModule module,
      VNode contextProvider, VNode networkManagerProvider, VNode eventBusProvider,
      VNode requestFactoryProducerProvider, VNode persistenceProvider,
      VNode deviceCaptureProvider, VNode stateCaptureProvider, VNode sslSocketFactoryProvider) {
    return new DeviceManagerModule_ProvidesServerStateCaptureFactory(module, contextProvider, networkManagerProvider, eventBusProvider, requestFactoryProducerProvider, persistenceProvider, deviceCaptureProvider, stateCaptureProvider, sslSocketFactoryProvider);
  }

  public static ServerProxyDeviceCommandStore providesServerStateCapture(DeviceManagerModule module,
      Context context, NetworkManager networkManager, EventBus eventBus,
      NetworkRequestFactoryProducer requestFactoryProducer, Persistence persistence,
      DevicePersistentSnapshot deviceCapture, DevicePersistentSnapshot stateCapture,
      SSLSocketFactory socketFactory) {
    ServerProxyDeviceCommandStore store = module.providesServerStateCapture(context, networkManager, eventBus, requestFactoryProducer, persistence, deviceCapture, stateCapture, socketFactory);
    Preconditions.checkNotNull(store, "Cannot return null from a non-@Nullable @Provides method");
    return store;
  }
}

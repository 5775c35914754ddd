/*
 * Wires the SDK's services together. A Builder collects ten module objects and fills in defaults
 * for all but two of them. It then passes them to a private constructor, which builds a chain of
 * caching providers in dependency order. Each provider wraps a module factory in DoubleCheck. As a
 * result, one component instance creates each service at most once and shares that instance with
 * every consumer, whether the service is reached through a getter, through inject(), or as a
 * dependency of another service. Asking for one service first builds whatever it depends on,
 * synchronously on the calling thread.
 */
package com.melrerel.internal.di;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import android.content.Context;

import dagger.internal.DoubleCheck;

import com.melrerel.internal.analytics.Analytics;
import com.melrerel.internal.commandstore.ServerProxyDeviceCommandStore;
import com.melrerel.internal.device.DeviceManager;
import com.melrerel.internal.eventbus.EventBus;
import com.melrerel.internal.geo.GeoManager;
import com.melrerel.internal.inapp.InAppEventService;
import com.melrerel.internal.inapp.InAppManager;
import com.melrerel.internal.lifecycle.SdkLifecycleManager;
import com.melrerel.internal.network.NetworkManager;
import com.melrerel.internal.persistence.Persistence;
import com.melrerel.internal.push.PushManager;
import com.melrerel.internal.service.AppConfigManager;
import com.melrerel.internal.service.MelrerelService;
import com.melrerel.internal.service.MelrerelService_MembersInjector;

import java.util.Objects;

/**
 * Builds the SDK's object graph from ten modules and hands out the shared services. Every
 * dependency is held as a Provider and read through get() only when a getter or inject() asks for it.
 */
public final class DaggerServicesComponent implements ServicesComponent {
  /**
   * Each Provider field is assigned once, in initialize(), and never reassigned afterwards. The
   * raw Provider type is why every read through get() below needs a cast.
   */
  private Provider providesEventBusProvider;

  private Provider providesContextProvider;

  private Provider providesNetworkClientProvider;

  private Provider providesNetworkConnectivityListenerProvider;

  private Provider providesConfigurationProvider;

  private Provider networkRequestFactoryProducerProvider;

  /**
   * Built by NetworkModule from the device-manager producer in the field above. This one, not the
   * field above, is the producer passed to the network manager, registration, server-state,
   * analytics and app-config factories.
   */
  private Provider networkRequestFactoryProducerProvider2;

  private Provider providesNetworkManagerProvider;

  private Provider provideSocketFactoryProvider;

  private Provider getRegistrationProcessorProvider;

  private Provider providesObfuscatorProvider;

  private Provider providesCommandFactoryProvider;

  private Provider providesSerializerProvider;

  private Provider providesPersistenceSchedulerProvider;

  private Provider providesPersistenceManagerProvider;

  private Provider providesDevicePersistentSnapshotProvider;

  /**
   * A second snapshot over the same persistence manager as the device snapshot above.
   * DeviceManagerModule gives it a different key string.
   */
  private Provider providesServerPersistentDeviceSnapshotProvider;

  private Provider providesServerStateCaptureProvider;

  private Provider providesDeviceManagerProvider;

  private Provider providesUpdatesDecisionEngineProvider;

  private Provider providesSdkLifecycleManagerProvider;

  private Provider provideEventQueueProvider;

  private Provider provideAnalyticsProvider;

  private Provider providesAppConfigManagerProvider;

  private Provider providesNotificationCreatorFactoryProvider;

  private Provider providesPushManagerProvider;

  private Provider provideGeoManagerProvider;

  private Provider apxNetworkRequestFactoryProducerProvider;

  private Provider provideDeviceInfoDMCServiceProvider;

  private Provider dmcNetworkRequestFactoryProducerProvider;

  private Provider provideInEventAppServiceProvider;

  private Provider inAppInboxRequestFactoryProducerProvider;

  private Provider provideInAppInboxServiceProvider;

  private Provider statisticsRequestFactoryProducerProvider;

  private Provider provideStatisticsServiceProvider;

  private Provider provideNativeInEventAppServiceProvider;

  private Provider providesInAppManagerProvider;

  /**
   * Private, so instances come only from Builder.build(). By then the required-module checks and
   * defaults have run, so initialize() never receives a null module.
   */
  private DaggerServicesComponent(ServicesModule servicesModuleParam,
      NetworkModule networkModuleParam, PersistenceModule persistenceModuleParam,
      AppConfigModule appConfigModuleParam, DeviceManagerModule deviceManagerModuleParam,
      ConfigurationModule configurationModuleParam, PushModule pushModuleParam,
      GeoModule geoModuleParam, AnalyticsModule analyticsModuleParam,
      InAppModule inAppModuleParam) {
    initialize(servicesModuleParam, networkModuleParam, persistenceModuleParam, appConfigModuleParam, deviceManagerModuleParam, configurationModuleParam, pushModuleParam, geoModuleParam, analyticsModuleParam, inAppModuleParam);

  }

  /**
   * Configure modules on the returned Builder, then call build(). Each build() yields a separate
   * graph with its own cached services.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here: create() receives the current value of each provider field. Every provider
   * must therefore be assigned before a later line passes it on. Moving a line above one of its
   * dependencies would hand that factory null, and it would fail when the service is first
   * requested. DoubleCheck defers each wrapped factory's get() until first use.
   */
  private void initialize(final ServicesModule servicesModuleParam,
      final NetworkModule networkModuleParam, final PersistenceModule persistenceModuleParam,
      final AppConfigModule appConfigModuleParam,
      final DeviceManagerModule deviceManagerModuleParam,
      final ConfigurationModule configurationModuleParam, final PushModule pushModuleParam,
      final GeoModule geoModuleParam, final AnalyticsModule analyticsModuleParam,
      final InAppModule inAppModuleParam) {
    // Event bus and context come first because most of the factories below take one or both of
    // them.
    this.providesEventBusProvider = DoubleCheck.provider(ServicesModule_ProvidesEventBusFactory.create(servicesModuleParam));
    this.providesContextProvider = DoubleCheck.provider(ServicesModule_ProvidesContextFactory.create(servicesModuleParam));
    this.providesNetworkClientProvider = DoubleCheck.provider(NetworkModule_ProvidesNetworkClientFactory.create(networkModuleParam));
    this.providesNetworkConnectivityListenerProvider = DoubleCheck.provider(NetworkModule_ProvidesNetworkConnectivityListenerFactory.create(networkModuleParam, providesContextProvider, providesEventBusProvider));
    this.providesConfigurationProvider = DoubleCheck.provider(ConfigurationModule_ProvidesConfigurationFactory.create(configurationModuleParam));
    // Needs configuration and context, so it must follow the configuration provider. Its first
    // get() resolves both of those before building the producer.
    this.networkRequestFactoryProducerProvider = DoubleCheck.provider(DeviceManagerModule_NetworkRequestFactoryProducerFactory.create(deviceManagerModuleParam, providesConfigurationProvider, providesContextProvider));
    this.networkRequestFactoryProducerProvider2 = DoubleCheck.provider(NetworkModule_NetworkRequestFactoryProducerFactory.create(networkModuleParam, networkRequestFactoryProducerProvider));
    // Takes the client, bus, context, connectivity listener and the NetworkModule producer. The
    // first request for the network manager builds each of those five once; later requests reuse
    // them.
    this.providesNetworkManagerProvider = DoubleCheck.provider(NetworkModule_ProvidesNetworkManagerFactory.create(networkModuleParam, providesNetworkClientProvider, providesEventBusProvider, providesContextProvider, providesNetworkConnectivityListenerProvider, networkRequestFactoryProducerProvider2));
    this.provideSocketFactoryProvider = DoubleCheck.provider(NetworkModule_ProvideSocketFactoryFactory.create(networkModuleParam));
    this.getRegistrationProcessorProvider = DoubleCheck.provider(DeviceManagerModule_GetRegistrationProcessorFactory.create(deviceManagerModuleParam, providesEventBusProvider, providesNetworkManagerProvider, networkRequestFactoryProducerProvider2, provideSocketFactoryProvider));
    this.providesObfuscatorProvider = DoubleCheck.provider(PersistenceModule_ProvidesObfuscatorFactory.create(persistenceModuleParam));
    this.providesCommandFactoryProvider = DoubleCheck.provider(PersistenceModule_ProvidesCommandFactoryFactory.create(persistenceModuleParam));
    this.providesSerializerProvider = DoubleCheck.provider(PersistenceModule_ProvidesSerializerFactory.create(persistenceModuleParam, providesObfuscatorProvider, providesCommandFactoryProvider));
    this.providesPersistenceSchedulerProvider = DoubleCheck.provider(PersistenceModule_ProvidesPersistenceSchedulerFactory.create(persistenceModuleParam));
    // Combines context, serializer and scheduler. Both snapshots, the event queue and the
    // lifecycle manager are built on top of it, so they all share one persistence manager
    // instance.
    this.providesPersistenceManagerProvider = DoubleCheck.provider(PersistenceModule_ProvidesPersistenceManagerFactory.create(persistenceModuleParam, providesContextProvider, providesSerializerProvider, providesPersistenceSchedulerProvider));
    this.providesDevicePersistentSnapshotProvider = DoubleCheck.provider(DeviceManagerModule_ProvidesDevicePersistentSnapshotFactory.create(deviceManagerModuleParam, providesPersistenceManagerProvider));
    this.providesServerPersistentDeviceSnapshotProvider = DoubleCheck.provider(DeviceManagerModule_ProvidesServerPersistentDeviceSnapshotFactory.create(deviceManagerModuleParam, providesPersistenceManagerProvider));
    // The widest factory here: it takes both snapshot providers plus network manager, bus,
    // persistence, socket factory and context. getServerProxyDeviceCommandStore() later returns
    // this same cached instance.
    this.providesServerStateCaptureProvider = DoubleCheck.provider(DeviceManagerModule_ProvidesServerStateCaptureFactory.create(deviceManagerModuleParam, providesContextProvider, providesNetworkManagerProvider, providesEventBusProvider, networkRequestFactoryProducerProvider2, providesPersistenceManagerProvider, providesServerPersistentDeviceSnapshotProvider, providesDevicePersistentSnapshotProvider, provideSocketFactoryProvider));
    // Depends on the registration processor and the server-state store, so both must already be
    // assigned. The push manager and four of the in-app services below then take this device
    // manager.
    this.providesDeviceManagerProvider = DoubleCheck.provider(DeviceManagerModule_ProvidesDeviceManagerFactory.create(deviceManagerModuleParam, providesContextProvider, providesEventBusProvider, getRegistrationProcessorProvider, providesDevicePersistentSnapshotProvider, providesServerStateCaptureProvider));
    this.providesUpdatesDecisionEngineProvider = DoubleCheck.provider(ServicesModule_ProvidesUpdatesDecisionEngineFactory.create(servicesModuleParam));
    this.providesSdkLifecycleManagerProvider = DoubleCheck.provider(ServicesModule_ProvidesSdkLifecycleManagerFactory.create(servicesModuleParam, providesEventBusProvider, providesUpdatesDecisionEngineProvider, providesPersistenceManagerProvider));
    // The event queue sits on the persistence manager, and analytics on the next line takes the
    // queue plus the network pieces.
    this.provideEventQueueProvider = DoubleCheck.provider(AnalyticsModule_ProvideEventQueueFactory.create(analyticsModuleParam, providesPersistenceManagerProvider));
    this.provideAnalyticsProvider = DoubleCheck.provider(AnalyticsModule_ProvideAnalyticsFactory.create(analyticsModuleParam, provideEventQueueProvider, providesNetworkManagerProvider, providesEventBusProvider, networkRequestFactoryProducerProvider2, provideSocketFactoryProvider));
    this.providesAppConfigManagerProvider = DoubleCheck.provider(AppConfigModule_ProvidesAppConfigManagerFactory.create(appConfigModuleParam, providesEventBusProvider, networkRequestFactoryProducerProvider2, providesNetworkManagerProvider, provideSocketFactoryProvider));
    this.providesNotificationCreatorFactoryProvider = DoubleCheck.provider(PushModule_ProvidesNotificationCreatorFactoryFactory.create(pushModuleParam, providesContextProvider, providesConfigurationProvider));
    this.providesPushManagerProvider = DoubleCheck.provider(PushModule_ProvidesPushManagerFactory.create(pushModuleParam, providesDeviceManagerProvider, providesNotificationCreatorFactoryProvider));
    this.provideGeoManagerProvider = DoubleCheck.provider(GeoModule_ProvideGeoManagerFactory.create(geoModuleParam, providesContextProvider));
    // Each in-app service gets a request producer built from configuration and context. The DMC
    // producer is shared by the in-event and native in-event services, while the apx, inbox and
    // statistics producers each serve one service.
    this.apxNetworkRequestFactoryProducerProvider = DoubleCheck.provider(InAppModule_ApxNetworkRequestFactoryProducerFactory.create(inAppModuleParam, providesConfigurationProvider, providesContextProvider));
    this.provideDeviceInfoDMCServiceProvider = DoubleCheck.provider(InAppModule_ProvideDeviceInfoDMCServiceFactory.create(inAppModuleParam, providesContextProvider, providesEventBusProvider, providesNetworkManagerProvider, apxNetworkRequestFactoryProducerProvider, provideSocketFactoryProvider));
    this.dmcNetworkRequestFactoryProducerProvider = DoubleCheck.provider(InAppModule_DmcNetworkRequestFactoryProducerFactory.create(inAppModuleParam, providesConfigurationProvider, providesContextProvider));
    this.provideInEventAppServiceProvider = DoubleCheck.provider(InAppModule_ProvideInEventAppServiceFactory.create(inAppModuleParam, providesContextProvider, providesDeviceManagerProvider, providesEventBusProvider, providesNetworkManagerProvider, dmcNetworkRequestFactoryProducerProvider, provideSocketFactoryProvider));
    this.inAppInboxRequestFactoryProducerProvider = DoubleCheck.provider(InAppModule_InAppInboxRequestFactoryProducerFactory.create(inAppModuleParam, providesConfigurationProvider, providesContextProvider));
    this.provideInAppInboxServiceProvider = DoubleCheck.provider(InAppModule_ProvideInAppInboxServiceFactory.create(inAppModuleParam, providesContextProvider, providesDeviceManagerProvider, providesEventBusProvider, providesNetworkManagerProvider, inAppInboxRequestFactoryProducerProvider, provideSocketFactoryProvider));
    this.statisticsRequestFactoryProducerProvider = DoubleCheck.provider(InAppModule_StatisticsRequestFactoryProducerFactory.create(inAppModuleParam, providesConfigurationProvider, providesContextProvider));
    this.provideStatisticsServiceProvider = DoubleCheck.provider(InAppModule_ProvideStatisticsServiceFactory.create(inAppModuleParam, providesContextProvider, providesDeviceManagerProvider, providesEventBusProvider, providesNetworkManagerProvider, statisticsRequestFactoryProducerProvider, provideSocketFactoryProvider));
    this.provideNativeInEventAppServiceProvider = DoubleCheck.provider(InAppModule_ProvideNativeInEventAppServiceFactory.create(inAppModuleParam, providesContextProvider, providesDeviceManagerProvider, providesEventBusProvider, providesNetworkManagerProvider, dmcNetworkRequestFactoryProducerProvider, provideSocketFactoryProvider));
    // Assigned last because it takes all five in-app service providers, along with the bus and
    // context.
    this.providesInAppManagerProvider = DoubleCheck.provider(InAppModule_ProvidesInAppManagerFactory.create(inAppModuleParam, providesEventBusProvider, providesContextProvider, provideDeviceInfoDMCServiceProvider, provideInEventAppServiceProvider, provideInAppInboxServiceProvider, provideStatisticsServiceProvider, provideNativeInEventAppServiceProvider));

  }

  /**
   * Fills the service's fields from this graph; injectMelrerelService sets them in a fixed order.
   */
  @Override
  public void inject(MelrerelService service) {
    injectMelrerelService(service);
  }

  @Override
  public AppConfigManager getAppConfigManager() {
    // Returns the same instance that inject() hands to MelrerelService, because both read one
    // cached provider.
    return (AppConfigManager) providesAppConfigManagerProvider.get();
  }

  @Override
  public Context getContext() {
    return (Context) providesContextProvider.get();
  }

  @Override
  public DeviceManager getDeviceManager() {
    return (DeviceManager) providesDeviceManagerProvider.get();
  }

  @Override
  public EventBus getEventBus() {
    return (EventBus) providesEventBusProvider.get();
  }

  @Override
  public InAppEventService getInAppEventService() {
    // This component has no getter for the other four in-app services. They are passed only into
    // the in-app manager's factory.
    return (InAppEventService) provideInEventAppServiceProvider.get();
  }

  @Override
  public InAppManager getInAppManager() {
    return (InAppManager) providesInAppManagerProvider.get();
  }

  @Override
  public NetworkManager getNetworkManager() {
    return (NetworkManager) providesNetworkManagerProvider.get();
  }

  @Override
  public Persistence getPersistenceManager() {
    return (Persistence) providesPersistenceManagerProvider.get();
  }

  @Override
  public PushManager getPushManager() {
    return (PushManager) providesPushManagerProvider.get();
  }

  @Override
  public ServerProxyDeviceCommandStore getServerProxyDeviceCommandStore() {
    // Returns the server-state capture instance, typed as the command store. It is the same cached
    // object that the device-manager factory receives.
    return (ServerProxyDeviceCommandStore) providesServerStateCaptureProvider.get();
  }

  /**
   * Sets eight fields one after another. The first get() on each provider may build its whole
   * dependency chain, so on a fresh component this call constructs most of the graph. Later
   * injections reuse the cached services. The argument is returned for chaining.
   */
  private MelrerelService injectMelrerelService(MelrerelService instance) {
    MelrerelService_MembersInjector.injectEventBus(instance, (EventBus) providesEventBusProvider.get());
    MelrerelService_MembersInjector.injectDeviceManager(instance, (DeviceManager) providesDeviceManagerProvider.get());
    MelrerelService_MembersInjector.injectSdkLifecycleManager(instance, (SdkLifecycleManager) providesSdkLifecycleManagerProvider.get());
    MelrerelService_MembersInjector.injectAnalytics(instance, (Analytics) provideAnalyticsProvider.get());
    MelrerelService_MembersInjector.injectAppConfigManager(instance, (AppConfigManager) providesAppConfigManagerProvider.get());
    MelrerelService_MembersInjector.injectPushManager(instance, (PushManager) providesPushManagerProvider.get());
    MelrerelService_MembersInjector.injectGeoManager(instance, (GeoManager) provideGeoManagerProvider.get());
    MelrerelService_MembersInjector.injectInAppManager(instance, (InAppManager) providesInAppManagerProvider.get());
    return instance;
  }

  /**
   * Collects module instances before build(). Setters can be called in any order, and a later call
   * for the same module replaces the earlier one.
   */
  public static final class Builder {
    private ServicesModule servicesModule;

    private NetworkModule networkModule;

    private PersistenceModule persistenceModule;

    private AppConfigModule appConfigModule;

    private DeviceManagerModule deviceManagerModule;

    private ConfigurationModule configurationModule;

    private PushModule pushModule;

    private GeoModule geoModule;

    private AnalyticsModule analyticsModule;

    private InAppModule inAppModule;

    private Builder() {
    }

    public ServicesComponent build() {
      // ServicesModule has no default. If servicesModule() was never called,
      // checkBuilderRequirement throws IllegalStateException naming the class.
      Preconditions.checkBuilderRequirement(servicesModule, ServicesModule.class);
      // Each optional module left unset gets a fresh no-argument instance. For example, a build
      // with only the two required modules set creates eight defaults.
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      if (persistenceModule == null) {
        this.persistenceModule = new PersistenceModule();
      }
      if (appConfigModule == null) {
        this.appConfigModule = new AppConfigModule();
      }
      if (deviceManagerModule == null) {
        this.deviceManagerModule = new DeviceManagerModule();
      }
      // ConfigurationModule is the second required module and gets the same check. The
      // configuration it supplies reaches every request producer built here, directly or through
      // the device producer.
      Preconditions.checkBuilderRequirement(configurationModule, ConfigurationModule.class);
      if (pushModule == null) {
        this.pushModule = new PushModule();
      }
      if (geoModule == null) {
        this.geoModule = new GeoModule();
      }
      if (analyticsModule == null) {
        this.analyticsModule = new AnalyticsModule();
      }
      if (inAppModule == null) {
        this.inAppModule = new InAppModule();
      }
      // The builder's fields keep their values after this. Calling build() again makes a second
      // component that reuses the same module objects but has fresh providers.
      return new DaggerServicesComponent(
          servicesModule,
          networkModule,
          persistenceModule,
          appConfigModule,
          deviceManagerModule,
          configurationModule,
          pushModule,
          geoModule,
          analyticsModule,
          inAppModule);
    }

    /**
     * Every setter rejects null at once with a NullPointerException, so a null never reaches
     * build().
     */
    public Builder servicesModule(ServicesModule servicesModule) {
      this.servicesModule = Objects.requireNonNull(servicesModule);
      return this;
    }

    public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = Objects.requireNonNull(networkModule);
      return this;
    }

    public Builder persistenceModule(PersistenceModule persistenceModule) {
      this.persistenceModule = Objects.requireNonNull(persistenceModule);
      return this;
    }

    public Builder appConfigModule(AppConfigModule appConfigModule) {
      this.appConfigModule = Objects.requireNonNull(appConfigModule);
      return this;
    }

    public Builder deviceManagerModule(DeviceManagerModule deviceManagerModule) {
      this.deviceManagerModule = Objects.requireNonNull(deviceManagerModule);
      return this;
    }

    public Builder configurationModule(ConfigurationModule configurationModule) {
      this.configurationModule = Objects.requireNonNull(configurationModule);
      return this;
    }

    public Builder pushModule(PushModule pushModule) {
      this.pushModule = Objects.requireNonNull(pushModule);
      return this;
    }

    public Builder geoModule(GeoModule geoModule) {
      this.geoModule = Objects.requireNonNull(geoModule);
      return this;
    }

    public Builder analyticsModule(AnalyticsModule analyticsModule) {
      this.analyticsModule = Objects.requireNonNull(analyticsModule);
      return this;
    }

    public Builder inAppModule(InAppModule inAppModule) {
      this.inAppModule = Objects.requireNonNull(inAppModule);
      return this;
    }
  }
}

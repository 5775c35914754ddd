/*
 * Wires GeofencingWorker and MappGeofencingClient to a shared socket factory, network manager,
 * request producer and event bus. Builder collects four modules: ContextModule and
 * ConfigurationModule are required, while NetworkModule and DeviceManagerModule get defaults.
 * build then constructs the component, and initialize creates every binding once as a
 * DoubleCheck-wrapped provider. The inject methods fill each target from those providers, so all
 * targets injected by one component share one instance of each object.
 */
package com.melrerel.internal.di;

import dagger.internal.Preconditions;

import javax.inject.Provider;


import dagger.internal.DoubleCheck;

import com.melrerel.internal.eventbus.EventBus;
import com.melrerel.internal.geo.geofencing.GeofencingWorker;
import com.melrerel.internal.geo.geofencing.GeofencingWorker_MembersInjector;
import com.melrerel.internal.geo.geofencing.MappGeofencingClient;
import com.melrerel.internal.geo.geofencing.MappGeofencingClient_MembersInjector;
import com.melrerel.internal.network.NetworkManager;
import com.melrerel.internal.network.request.NetworkRequestFactoryProducer;

import javax.net.ssl.SSLSocketFactory;

public final class DaggerGeofenceComponent implements GeofenceComponent {

    /**
     * Each provider field is assigned once in initialize and is a DoubleCheck wrapper: the first
     * get builds the object, and later calls return the same one.
     */
    private Provider providesNetworkClientProvider;
    /**
     * Producer built by DeviceManagerModule from the configuration and context; here it only feeds
     * the NetworkModule producer below.
     */
    private Provider networkRequestFactoryProducerProvider;
    private Provider providesNetworkManagerProvider;
    private Provider provideSocketFactoryProvider;
    private Provider providesConfigurationProvider;
    private Provider contextProvider;
    private Provider providesNetworkConnectivityListenerProvider;
    private Provider providesEventBusProvider;
    /**
     * The NetworkModule producer that wraps the one above; this is the producer handed to injected
     * classes.
     */
    private Provider networkRequestFactoryProducerProvider2;

    // the int parameter is only a marker and is ignored
    public DaggerGeofenceComponent(ContextModule contextModule, NetworkModule networkModule, DeviceManagerModule deviceManagerModule, ConfigurationModule configurationModule, int marker) {
        this(contextModule, networkModule, deviceManagerModule, configurationModule);
    }

    private DaggerGeofenceComponent(ContextModule contextModule, NetworkModule networkModule, DeviceManagerModule deviceManagerModule, ConfigurationModule configurationModule) {
        this.initialize(contextModule, networkModule, deviceManagerModule, configurationModule);
    }

    public static Builder builder() {
        return new Builder(0);
    }

    /**
     * Order matters: create stores the provider references it is given, so a provider assigned
     * after it is passed on would leave the dependent factory holding null. That is why the
     * context and bus come before the connectivity listener, and the configuration comes before
     * the DeviceManager producer.
     */
    private void initialize(ContextModule contextModule, NetworkModule networkModule, DeviceManagerModule deviceManagerModule, ConfigurationModule configurationModule) {
        this.provideSocketFactoryProvider = DoubleCheck.provider(NetworkModule_ProvideSocketFactoryFactory.create(networkModule));
        this.providesNetworkClientProvider = DoubleCheck.provider(NetworkModule_ProvidesNetworkClientFactory.create(networkModule));
        this.providesEventBusProvider = DoubleCheck.provider(ContextModule_ProvidesEventBusFactory.create(contextModule));
        this.contextProvider = DoubleCheck.provider(ContextModule_ContextFactory.create(contextModule));
        this.providesNetworkConnectivityListenerProvider = DoubleCheck.provider(NetworkModule_ProvidesNetworkConnectivityListenerFactory.create(networkModule, this.contextProvider, this.providesEventBusProvider));
        this.providesConfigurationProvider = DoubleCheck.provider(ConfigurationModule_ProvidesConfigurationFactory.create(configurationModule));
        this.networkRequestFactoryProducerProvider = DoubleCheck.provider(DeviceManagerModule_NetworkRequestFactoryProducerFactory.create(deviceManagerModule, this.providesConfigurationProvider, this.contextProvider));
        // DoubleCheck makes NetworkModule derive its producer at most once, from the single
        // DeviceManager producer.
        Provider requestProducerProvider = DoubleCheck.provider(NetworkModule_NetworkRequestFactoryProducerFactory.create(networkModule, this.networkRequestFactoryProducerProvider));
        this.networkRequestFactoryProducerProvider2 = requestProducerProvider;
        // The same producer instance is passed on here, with a cast to Provider, so the network
        // manager and the injected classes see a single producer.
        this.providesNetworkManagerProvider = DoubleCheck.provider(NetworkModule_ProvidesNetworkManagerFactory.create(networkModule, this.providesNetworkClientProvider, this.providesEventBusProvider, this.contextProvider, this.providesNetworkConnectivityListenerProvider, (Provider) requestProducerProvider));
    }

    /**
     * The first get on the network manager provider triggers building the client, bus, context,
     * connectivity listener and producer chain it depends on; later gets reuse them.
     */
    private GeofencingWorker injectGeofencingWorker(GeofencingWorker instance) {
        GeofencingWorker_MembersInjector.injectSslSocketFactory(instance, (SSLSocketFactory) this.provideSocketFactoryProvider.get());
        GeofencingWorker_MembersInjector.injectNetworkManager(instance, (NetworkManager) this.providesNetworkManagerProvider.get());
        GeofencingWorker_MembersInjector.injectNetworkRequestProducer(instance, (NetworkRequestFactoryProducer) this.networkRequestFactoryProducerProvider2.get());
        GeofencingWorker_MembersInjector.injectEventBus(instance, (EventBus) this.providesEventBusProvider.get());
        return instance;
    }

    /**
     * Draws on the same providers as the worker, so a worker and a client injected by one
     * component share every object.
     */
    private MappGeofencingClient injectMappGeofencingClient(MappGeofencingClient instance) {
        MappGeofencingClient_MembersInjector.injectSslSocketFactory(instance, (SSLSocketFactory) this.provideSocketFactoryProvider.get());
        MappGeofencingClient_MembersInjector.injectNetworkManager(instance, (NetworkManager) this.providesNetworkManagerProvider.get());
        MappGeofencingClient_MembersInjector.injectNetworkRequestProducer(instance, (NetworkRequestFactoryProducer) this.networkRequestFactoryProducerProvider2.get());
        MappGeofencingClient_MembersInjector.injectEventBus(instance, (EventBus) this.providesEventBusProvider.get());
        return instance;
    }

    @Override
    public void inject(GeofencingWorker geofencingWorker) {
        this.injectGeofencingWorker(geofencingWorker);
    }

    @Override
    public void inject(MappGeofencingClient mappGeofencingClient) {
        this.injectMappGeofencingClient(mappGeofencingClient);
    }

    /**
     * Plain unsynchronized fields. Each setter calls getClass so that a null argument throws
     * NullPointerException before the field changes, and a repeated call replaces the earlier
     * module.
     */
    public static final class Builder {
        private ContextModule contextModule;
        private NetworkModule networkModule;
        private DeviceManagerModule deviceManagerModule;
        private ConfigurationModule configurationModule;

        // the int parameter is only a marker and is ignored
        public Builder(int marker) {
            this();
        }

        private Builder() {
        }

        public Builder contextModule(ContextModule contextModule) {
            contextModule.getClass(); // throws if null
            this.contextModule = contextModule;
            return this;
        }

        public Builder networkModule(NetworkModule networkModule) {
            networkModule.getClass(); // throws if null
            this.networkModule = networkModule;
            return this;
        }

        public Builder deviceManagerModule(DeviceManagerModule deviceManagerModule) {
            deviceManagerModule.getClass(); // throws if null
            this.deviceManagerModule = deviceManagerModule;
            return this;
        }

        public Builder configurationModule(ConfigurationModule configurationModule) {
            configurationModule.getClass(); // throws if null
            this.configurationModule = configurationModule;
            return this;
        }

        @Deprecated
        public Builder persistenceModule(PersistenceModule persistenceModule) {
            persistenceModule.getClass(); // throws if null
            return this;
        }

        /**
         * A missing ContextModule or ConfigurationModule makes checkBuilderRequirement throw
         * IllegalStateException. The other two modules fall back to new no-argument instances,
         * which are stored back into the builder, so a second build reuses them.
         */
        public GeofenceComponent build() {
            Preconditions.checkBuilderRequirement(this.contextModule, ContextModule.class);
            if (this.networkModule == null) {
                this.networkModule = new NetworkModule();
            }

            if (this.deviceManagerModule == null) {
                this.deviceManagerModule = new DeviceManagerModule();
            }

            Preconditions.checkBuilderRequirement(this.configurationModule, ConfigurationModule.class);
            // The 0 selects the public constructor, which delegates to the private one.
            return new DaggerGeofenceComponent(this.contextModule, this.networkModule, this.deviceManagerModule, this.configurationModule, 0);
        }
    }
}

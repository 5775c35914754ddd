/*
 * Wires DeviceInfoDMCService to a shared socket factory, network manager, request producer and
 * event bus, taking the context and event bus from a ServicesModule. Builder requires
 * ServicesModule and ConfigurationModule and defaults NetworkModule and DeviceManagerModule. build
 * creates the component, initialize sets up each binding once behind DoubleCheck, and inject fills
 * the service's four fields from those providers. Two components built separately hold separate
 * instances of every object.
 */
package com.melrerel.internal.di;

import dagger.internal.Preconditions;

import javax.inject.Provider;


import dagger.internal.DoubleCheck;

import com.melrerel.internal.eventbus.EventBus;
import com.melrerel.internal.inapp.DeviceInfoDMCService;
import com.melrerel.internal.inapp.DeviceInfoDMCService_MembersInjector;
import com.melrerel.internal.network.NetworkManager;
import com.melrerel.internal.network.request.NetworkRequestFactoryProducer;

import javax.net.ssl.SSLSocketFactory;

public final class DaggerInAppComponent implements InAppComponent {
    /**
     * All nine providers are DoubleCheck wrappers assigned once in initialize, so within one
     * component each object is built at most once.
     */
    private Provider providesNetworkClientProvider;
    private Provider networkRequestFactoryProducerProvider;
    private Provider providesNetworkManagerProvider;
    private Provider provideSocketFactoryProvider;
    private Provider providesConfigurationProvider;
    /**
     * The context comes from ServicesModule and feeds the connectivity listener, the DeviceManager
     * producer and the network manager.
     */
    private Provider providesContextProvider;
    private Provider providesNetworkConnectivityListenerProvider;
    private Provider providesEventBusProvider;
    private Provider networkRequestFactoryProducerProvider2;

    // the int parameter is only a marker and is ignored
    public DaggerInAppComponent(ServicesModule servicesModule, NetworkModule networkModule, DeviceManagerModule deviceManagerModule, ConfigurationModule configurationModule, int marker) {
        this(servicesModule, networkModule, deviceManagerModule, configurationModule);
    }

    private DaggerInAppComponent(ServicesModule servicesModule, NetworkModule networkModule, DeviceManagerModule deviceManagerModule, ConfigurationModule configurationModule) {
        this.initialize(servicesModule, networkModule, deviceManagerModule, configurationModule);
    }

    public static Builder builder() {
        return new Builder(0);
    }

    /**
     * Statement order keeps dependencies ahead of their users, because create captures provider
     * references as they stand. The context and bus providers must be assigned before the
     * connectivity listener, configuration and context before the DeviceManager producer, and that
     * producer before the NetworkModule one.
     */
    private void initialize(ServicesModule servicesModule, NetworkModule networkModule, DeviceManagerModule deviceManagerModule, ConfigurationModule configurationModule) {
        this.provideSocketFactoryProvider = DoubleCheck.provider(NetworkModule_ProvideSocketFactoryFactory.create(networkModule));
        this.providesNetworkClientProvider = DoubleCheck.provider(NetworkModule_ProvidesNetworkClientFactory.create(networkModule));
        this.providesEventBusProvider = DoubleCheck.provider(ServicesModule_ProvidesEventBusFactory.create(servicesModule));
        this.providesContextProvider = DoubleCheck.provider(ServicesModule_ProvidesContextFactory.create(servicesModule));
        this.providesNetworkConnectivityListenerProvider = DoubleCheck.provider(NetworkModule_ProvidesNetworkConnectivityListenerFactory.create(networkModule, this.providesContextProvider, this.providesEventBusProvider));
        this.providesConfigurationProvider = DoubleCheck.provider(ConfigurationModule_ProvidesConfigurationFactory.create(configurationModule));
        this.networkRequestFactoryProducerProvider = DoubleCheck.provider(DeviceManagerModule_NetworkRequestFactoryProducerFactory.create(deviceManagerModule, this.providesConfigurationProvider, this.providesContextProvider));
        // The NetworkModule producer wraps the DeviceManager one. The same wrapped instance
        // becomes both the injected producer and the network manager's producer, so both see one
        // object.
        Provider requestProducerProvider = DoubleCheck.provider(NetworkModule_NetworkRequestFactoryProducerFactory.create(networkModule, this.networkRequestFactoryProducerProvider));
        this.networkRequestFactoryProducerProvider2 = requestProducerProvider;
        this.providesNetworkManagerProvider = DoubleCheck.provider(NetworkModule_ProvidesNetworkManagerFactory.create(networkModule, this.providesNetworkClientProvider, this.providesEventBusProvider, this.providesContextProvider, this.providesNetworkConnectivityListenerProvider, (Provider) requestProducerProvider));
    }

    /**
     * The first get on the network manager provider builds its client, bus, context, connectivity
     * listener and producer chain; later gets return the cached objects.
     */
    private DeviceInfoDMCService injectDeviceInfoDMCService(DeviceInfoDMCService instance) {
        DeviceInfoDMCService_MembersInjector.injectSslSocketFactory(instance, (SSLSocketFactory) this.provideSocketFactoryProvider.get());
        DeviceInfoDMCService_MembersInjector.injectNetworkManager(instance, (NetworkManager) this.providesNetworkManagerProvider.get());
        DeviceInfoDMCService_MembersInjector.injectNetworkRequestProducer(instance, (NetworkRequestFactoryProducer) this.networkRequestFactoryProducerProvider2.get());
        DeviceInfoDMCService_MembersInjector.injectEventBus(instance, (EventBus) this.providesEventBusProvider.get());
        return instance;
    }

    /**
     * Fills the passed service in place; calling it on several services gives all of them the same
     * four objects.
     */
    @Override
    public void inject(DeviceInfoDMCService deviceInfoDMCService) {
        this.injectDeviceInfoDMCService(deviceInfoDMCService);
    }

    /**
     * Setters reject null through getClass before storing, and a later call replaces an earlier
     * module.
     */
    public static final class Builder {
        private ServicesModule servicesModule;
        private NetworkModule networkModule;
        private DeviceManagerModule deviceManagerModule;
        private ConfigurationModule configurationModule;

        // the int parameter is only a marker and is ignored
        public Builder(int marker) {
            this();
        }

        private Builder() {
        }

        public Builder servicesModule(ServicesModule servicesModule) {
            servicesModule.getClass(); // throws if null
            this.servicesModule = servicesModule;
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
         * Throws IllegalStateException if servicesModule or configurationModule was never set.
         * Missing network and device-manager modules are created with their no-argument
         * constructors and kept in the builder.
         */
        public InAppComponent build() {
            Preconditions.checkBuilderRequirement(this.servicesModule, ServicesModule.class);
            if (this.networkModule == null) {
                this.networkModule = new NetworkModule();
            }

            if (this.deviceManagerModule == null) {
                this.deviceManagerModule = new DeviceManagerModule();
            }

            Preconditions.checkBuilderRequirement(this.configurationModule, ConfigurationModule.class);
            // The 0 reaches the public constructor, which forwards to the private one that runs
            // initialize.
            return new DaggerInAppComponent(this.servicesModule, this.networkModule, this.deviceManagerModule, this.configurationModule, 0);
        }
    }
}

/*
 * Holds the construction logic for the in-app services and their request producers; each method
 * builds one object with new from its arguments and keeps no state, so the factories in this
 * package decide sharing and lifetime. Data moves through three tiers: Configuration and Context
 * become request producers; producers plus Context, EventBus, NetworkManager and an
 * SSLSocketFactory become services; and the services are assembled into an InAppManager. Every
 * producer method looks up the device ID through DeviceIdProducer itself, and each service is tied
 * to one producer type, so the parameter type decides which base URL a service's requests use.
 */
package com.melrerel.internal.di;

import android.content.Context;

import com.melrerel.internal.Configuration;
import com.melrerel.internal.api.request.MelrerelDeviceRequestFactoryProducer;
import com.melrerel.internal.device.DeviceIdProducer;
import com.melrerel.internal.device.DeviceManager;
import com.melrerel.internal.eventbus.EventBus;
import com.melrerel.internal.inapp.DeviceInfoDMCService;
import com.melrerel.internal.inapp.InAppEventService;
import com.melrerel.internal.inapp.InAppInboxEventService;
import com.melrerel.internal.inapp.InAppManager;
import com.melrerel.internal.inapp.InAppService;
import com.melrerel.internal.inapp.NativeInAppEventService;
import com.melrerel.internal.inapp.StatisticsEventService;
import com.melrerel.internal.inapp.api.DMCDeviceRequestFactoryProducer;
import com.melrerel.internal.inapp.api.InAppInboxRequestFactoryProducer;
import com.melrerel.internal.inapp.api.StatisticsRequestFactoryProducer;
import com.melrerel.internal.network.NetworkManager;

import javax.net.ssl.SSLSocketFactory;

/**
 * The class has no fields, so one instance can serve all the factories that call it.
 */
public class InAppModule {

    /**
     * This is the only service that takes MelrerelDeviceRequestFactoryProducer. Its requests are
     * therefore set up with configuration.baseUrl, while the other producers use cepURL.
     */
    public DeviceInfoDMCService provideDeviceInfoDMCService(Context context,
                                                                   EventBus eventBus,
                                                                   NetworkManager networkManager,
                                                                   MelrerelDeviceRequestFactoryProducer requestProducer,
                                    SSLSocketFactory socketFactory
    ) {
        return new DeviceInfoDMCService(context, eventBus, networkManager, requestProducer,socketFactory);
    }


    /**
     * InAppEventService, NativeInAppEventService and InAppService all take the DMC producer, which
     * is built from cepURL; this service also needs the DeviceManager, which ties it to the
     * DeviceManager wiring.
     */
    public InAppEventService provideInEventAppService(Context context,
                                                      DeviceManager deviceManager,
                                                      EventBus eventBus,
                                                      NetworkManager networkManager,
                                                      DMCDeviceRequestFactoryProducer requestProducer,
                        SSLSocketFactory socketFactory
    ) {
        return new InAppEventService(context, deviceManager, eventBus, networkManager, requestProducer,socketFactory);
    }

    /**
     * Takes the same inputs as provideInEventAppService and builds the native variant; both get
     * the DMC producer.
     */
    public NativeInAppEventService provideNativeInEventAppService(Context context,
                                                                  DeviceManager deviceManager,
                                                                  EventBus eventBus,
                                                                  NetworkManager networkManager,
                                                                  DMCDeviceRequestFactoryProducer requestProducer,
                                                                  SSLSocketFactory socketFactory
    ) {
        return new NativeInAppEventService(context, deviceManager, eventBus, networkManager, requestProducer,socketFactory);
    }

    /**
     * Requires a DeviceManager, like the two event services above, so it can be built only once a
     * DeviceManager is available.
     */
    public StatisticsEventService provideStatisticsService(Context context,
                                                           DeviceManager deviceManager,
                                                           EventBus eventBus,
                                                           NetworkManager networkManager,
                                                           StatisticsRequestFactoryProducer requestProducer,
                         SSLSocketFactory socketFactory
    ) {
        return new StatisticsEventService(context, deviceManager, eventBus, networkManager, requestProducer,socketFactory);
    }

    public InAppInboxEventService provideInAppInboxService(Context context,
                                                           DeviceManager deviceManager,
                                                           EventBus eventBus,
                                                           NetworkManager networkManager,
                                                           InAppInboxRequestFactoryProducer requestProducer,
                            SSLSocketFactory socketFactory
    ) {
        return new InAppInboxEventService(deviceManager, eventBus, networkManager, requestProducer,socketFactory);
    }

    /**
     * Unlike the event services, this one is built without a DeviceManager, so it does not depend
     * on the DeviceManager chain.
     */
    public InAppService provideInAppService(Context context,
                                            EventBus eventBus,
                                            NetworkManager networkManager,
                                            DMCDeviceRequestFactoryProducer requestProducer,
                            SSLSocketFactory socketFactory
    ) {
        return new InAppService(context, eventBus, networkManager, requestProducer,socketFactory);
    }

    /**
     * The constructor receives Context first and then the five services in a fixed order; the
     * services must exist first because each one is a constructor argument.
     */
    public InAppManager providesInAppManager(EventBus eventBus,
                                             Context context,
                                             DeviceInfoDMCService deviceInfoDMCService,
                                             InAppEventService inAppEventService,
                                             InAppInboxEventService inAppInboxEventService,
                                             StatisticsEventService statisticsEventService,
                                             NativeInAppEventService nativeInAppEventService) {
        return new InAppManager(context,
                deviceInfoDMCService,
                inAppEventService,
                inAppInboxEventService,
                statisticsEventService,
                nativeInAppEventService);
    }

    /**
     * Reads configuration.baseUrl and sdkKey, so configuration must be non-null; the device ID is
     * looked up from the Context on each call, so every producer carries the ID returned when it
     * was created.
     */
    public MelrerelDeviceRequestFactoryProducer apxNetworkRequestFactoryProducer(Configuration configuration, Context context) {
        String deviceId = DeviceIdProducer.getId(context);
        return new MelrerelDeviceRequestFactoryProducer(configuration.baseUrl, configuration.sdkKey, deviceId);
    }
    /**
     * Unlike the other three producers, the DMC producer also receives the Context itself, besides
     * the ID derived from it.
     */
    public DMCDeviceRequestFactoryProducer dmcNetworkRequestFactoryProducer(Configuration configuration, Context context) {
        String deviceId = DeviceIdProducer.getId(context);
        return new DMCDeviceRequestFactoryProducer(context,configuration.cepURL, configuration.sdkKey, deviceId);
    }
    /**
     * The Statistics and inbox producers take the same cepURL, sdkKey and device ID triple and
     * differ only in class.
     */
    public StatisticsRequestFactoryProducer statisticsRequestFactoryProducer(Configuration configuration, Context context) {
        String deviceId = DeviceIdProducer.getId(context);
        return new StatisticsRequestFactoryProducer(configuration.cepURL, configuration.sdkKey, deviceId);
    }
    /**
     * Mirrors statisticsRequestFactoryProducer but builds the inbox producer class.
     */
    public InAppInboxRequestFactoryProducer inAppInboxRequestFactoryProducer(Configuration configuration, Context context) {
        String deviceId = DeviceIdProducer.getId(context);
        return new InAppInboxRequestFactoryProducer(configuration.cepURL, configuration.sdkKey, deviceId);
    }
}

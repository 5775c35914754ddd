/*
 * Supplies the device-side objects of the graph. These are a request producer tied to the device
 * id, two persistent snapshots over one persistence manager, a registration processor, the
 * server-proxy command store, and the device manager. The device manager takes the registration
 * processor, the device snapshot and the command store. Each method only builds a new object from
 * its arguments; sharing a single instance across consumers is left to the caller's provider
 * wrapping.
 */
package com.melrerel.internal.di;

import android.content.Context;

import com.melrerel.internal.Configuration;
import com.melrerel.internal.api.request.MelrerelDeviceRequestFactoryProducer;
import com.melrerel.internal.commandstore.DevicePersistentSnapshot;
import com.melrerel.internal.commandstore.ServerProxyDeviceCommandStore;
import com.melrerel.internal.device.DeviceIdProducer;
import com.melrerel.internal.device.DeviceManager;
import com.melrerel.internal.device.RegistrationProcessor;
import com.melrerel.internal.eventbus.EventBus;
import com.melrerel.internal.network.NetworkManager;
import com.melrerel.internal.network.request.NetworkRequestFactoryProducer;
import com.melrerel.internal.persistence.Persistence;

import javax.net.ssl.SSLSocketFactory;

public class DeviceManagerModule {

    /**
     * Reads the device id from the context on every call, then passes it with the configured base
     * URL and SDK key to the producer. The component wraps this in DoubleCheck, so the id is read
     * once per graph.
     */
    public MelrerelDeviceRequestFactoryProducer networkRequestFactoryProducer(Configuration configuration, Context context) {
        String deviceId = DeviceIdProducer.getId(context);
        return new MelrerelDeviceRequestFactoryProducer(configuration.baseUrl, configuration.sdkKey, deviceId);
    }

    /**
     * Hands all eight arguments straight to the store constructor. The two snapshot parameters
     * share a type and differ only in the key they were created with, so their order in the
     * argument list is what tells them apart.
     */
    public ServerProxyDeviceCommandStore providesServerStateCapture(Context context,
                                                                    NetworkManager networkManager,
                                                                    EventBus eventBus,
                                                                    NetworkRequestFactoryProducer networkRequestFactoryProducer,
                                                                    Persistence persistence,
                                                                    DevicePersistentSnapshot devicePersistentSnapshot,
                                                                    DevicePersistentSnapshot serverPersistentDeviceSnapshot,
                                                                    SSLSocketFactory sslSocketFactory) {
        return new ServerProxyDeviceCommandStore(context,
                networkManager,
                eventBus,
                networkRequestFactoryProducer,
                persistence,
                devicePersistentSnapshot,
                serverPersistentDeviceSnapshot,
                sslSocketFactory);
    }

    /**
     * Builds a new device manager on each call. Only the caller's provider caching makes it a
     * single shared instance.
     */
    public DeviceManager providesDeviceManager(Context context,
                                               EventBus eventBus,
                                               RegistrationProcessor registrationProcessor,
                                               DevicePersistentSnapshot devicePersistentSnapshot,
                                               ServerProxyDeviceCommandStore serverProxyDeviceCommandStore) {
        return new DeviceManager(context, eventBus, registrationProcessor, devicePersistentSnapshot, serverProxyDeviceCommandStore);
    }

    public RegistrationProcessor getRegistrationProcessor(EventBus eventBus,
                                                          NetworkManager networkManager,
                                                          NetworkRequestFactoryProducer networkRequestFactoryProducer,
                                                          SSLSocketFactory sslSocketFactory) {
        return new RegistrationProcessor(eventBus, networkManager, networkRequestFactoryProducer, sslSocketFactory);
    }

    /**
     * Both snapshot methods build over the same Persistence and differ only in this key string.
     */
    public DevicePersistentSnapshot providesDevicePersistentSnapshot(Persistence persistence) {
        return new DevicePersistentSnapshot(persistence, "DeviceRealState");
    }

    public DevicePersistentSnapshot providesServerPersistentDeviceSnapshot(Persistence persistence) {
        return new DevicePersistentSnapshot(persistence, "ServerProxyCommandStore");
    }

}

/*
 * Holds one request factory per command class and hands it out by the command's runtime class.
 * Construction stores the base URL, app key and device id, then registers the factories. For each
 * factory class, reflection finds a declared constructor taking exactly three Strings and invokes
 * it with those three values. DeviceInfo and InApp commands both map to InAppEventRequestFactory,
 * each to its own instance.
 */
package com.melrerel.internal.inapp.api;

import android.content.Context;

import com.melrerel.internal.api.command.DeviceInfo;
import com.melrerel.internal.inapp.api.command.InApp;
import com.melrerel.internal.inapp.api.event.InAppEventRequestFactory;
import com.melrerel.internal.network.Networkable;
import com.melrerel.internal.network.request.NetworkRequestFactory;
import com.melrerel.internal.network.request.NetworkRequestFactoryProducer;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

public  class DMCDeviceRequestFactoryProducer implements NetworkRequestFactoryProducer {
    protected final String baseUrl;
    private final String sdkKey;
    private String deviceId;
    /**
     * Keyed by exact class, so a subclass of a registered command finds no factory.
     */
    private Map<Class<? extends Networkable>, NetworkRequestFactory<? extends Networkable>> factoryMap = new HashMap<>();

    public DMCDeviceRequestFactoryProducer(Context context, String serverUrl, String appKey, String deviceUdid) {
        this.baseUrl = serverUrl;
        this.sdkKey = appKey;
        this.deviceId = deviceUdid;
        // Must run after the fields are set, because the reflective constructor call passes them
        // in; any earlier, they would still be null.
        addFactories();
    }

    /**
     * Returns the first match in getDeclaredConstructors order, or null when none fits, in which
     * case nothing is registered.
     */
    private Constructor getMelrerelApiCommandConstructor(Class<?> clazz) {
        Constructor<?>[] constructor = clazz.getDeclaredConstructors();
        for (Constructor<?> c : constructor) {
            if (isMelrerelApiFactoryConstructor(c)) {
                return c;
            }
        }
        return null;
    }

    // Factories are created through a (String, String, String) constructor.
    private boolean isMelrerelApiFactoryConstructor(Constructor<?> c) {
        Class[] parameterTypes = c.getParameterTypes();

        if (parameterTypes == null || parameterTypes.length != 3) {
            return false;
        }

        for (Class clz : parameterTypes) {
            if (clz != String.class) {
                return false;
            }
        }
        return true;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public void addCommandTypeToFactoriesMap(Class<? extends Networkable> commandClass,
                                             Class<? extends DMCApiNetworkBaseRequestFactory> factoryClass) {
        Constructor constructor = getMelrerelApiCommandConstructor(factoryClass);

        if (constructor != null) {
            try {
                // Arguments go in the order base URL, app key, device id. If the constructor can't
                // be accessed or throws, the exception is printed and the command stays without a
                // factory.
                NetworkRequestFactory commandFactory = (NetworkRequestFactory)constructor.newInstance(this.baseUrl, this.sdkKey, this.deviceId);
                factoryMap.put(commandClass, commandFactory);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Calling it again replaces each entry with a fresh factory instance.
     */
    public void addFactories() {
        addCommandTypeToFactoriesMap(DeviceInfo.class, InAppEventRequestFactory.class);
        addCommandTypeToFactoriesMap(InApp.class, InAppEventRequestFactory.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Networkable> NetworkRequestFactory<T> getNetworkRequestFactory(T command) {
        // Returns null for a command class that was never registered; a null command throws
        // NullPointerException from getClass.
        return (NetworkRequestFactory<T>)factoryMap.get(command.getClass());
    }
}

/*
 * Maps the Stats command class to a StatisticsEventRequestFactory built by reflection. The
 * constructor saves the base URL, app key and device id, then calls addFactories. This order
 * matters because the saved values are the arguments passed to the factory's three-String
 * constructor. getNetworkRequestFactory looks the factory up by the command's exact runtime class.
 */
package com.melrerel.internal.inapp.api;

import com.melrerel.internal.inapp.api.command.Stats;
import com.melrerel.internal.inapp.api.event.StatisticsEventRequestFactory;
import com.melrerel.internal.network.Networkable;
import com.melrerel.internal.network.request.NetworkRequestFactory;
import com.melrerel.internal.network.request.NetworkRequestFactoryProducer;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

public  class StatisticsRequestFactoryProducer implements NetworkRequestFactoryProducer {
    protected final String baseUrl;
    private final String sdkKey;
    private String deviceId;
    /**
     * Each factory is created once and shared by every lookup for the same command class.
     */
    private Map<Class<? extends Networkable>, NetworkRequestFactory<? extends Networkable>> factoryMap = new HashMap<>();

    public StatisticsRequestFactoryProducer( String serverUrl, String appKey, String deviceUdid) {
        this.baseUrl = serverUrl;
        this.sdkKey = appKey;
        this.deviceId = deviceUdid;
        addFactories();
    }

    /**
     * Scans all declared constructors, not only public ones, and returns the first whose
     * parameters are exactly three Strings, or null.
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
                                             Class<? extends StatisticsEventRequestFactory> factoryClass) {
        Constructor constructor = getMelrerelApiCommandConstructor(factoryClass);

        if (constructor != null) {
            try {
                // Errors from creating the factory are printed, and the command is then left
                // without an entry.
                NetworkRequestFactory commandFactory = (NetworkRequestFactory)constructor.newInstance(this.baseUrl, this.sdkKey, this.deviceId);
                factoryMap.put(commandClass, commandFactory);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Registers Stats only, so any other command class gets null from getNetworkRequestFactory.
     */
    public void addFactories() {
        addCommandTypeToFactoriesMap(Stats.class, StatisticsEventRequestFactory.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Networkable> NetworkRequestFactory<T> getNetworkRequestFactory(T command) {
        // A null command throws NullPointerException at getClass, and a Stats subclass finds no
        // entry.
        return (NetworkRequestFactory<T>)factoryMap.get(command.getClass());
    }
}

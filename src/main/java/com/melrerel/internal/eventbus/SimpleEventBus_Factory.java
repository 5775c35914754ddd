/*
 * Dagger factory for SimpleEventBus. create returns one shared factory instance, while get and
 * newInstance build a new bus, with its own executor thread, on every call.
 */
package com.melrerel.internal.eventbus;

import dagger.internal.Factory;

public final class SimpleEventBus_Factory implements Factory {

    private static final SimpleEventBus_Factory INSTANCE = new SimpleEventBus_Factory();

    @Override
    public SimpleEventBus get() {
        return newInstance();
    }

    public static SimpleEventBus_Factory create() {
        return INSTANCE;
    }

    public static SimpleEventBus newInstance() {
        return new SimpleEventBus();
    }
}

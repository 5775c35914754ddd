/*
 * Lets the dependency graph obtain the Configuration held by a ConfigurationModule. get forwards
 * to the static providesConfiguration, which asks the module and throws NullPointerException if it
 * returns null.
 */
package com.melrerel.internal.di;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import com.melrerel.internal.Configuration;

public final class ConfigurationModule_ProvidesConfigurationFactory implements Factory {
    private final ConfigurationModule module;

    public ConfigurationModule_ProvidesConfigurationFactory(ConfigurationModule module) {
        this.module = module;
    }

    @Override
    public Configuration get() {
        // No other dependencies are needed, so the factory holds only the module and asks it anew
        // on each call.
        return providesConfiguration(module);
    }

    public static ConfigurationModule_ProvidesConfigurationFactory create(ConfigurationModule module) {
        return new ConfigurationModule_ProvidesConfigurationFactory(module);
    }

    public static Configuration providesConfiguration(ConfigurationModule instance) {
        Configuration configuration = instance.providesConfiguration();
        Preconditions.checkNotNull(configuration, "Cannot return null from a non-@Nullable @Provides method");
        return configuration;
    }
}

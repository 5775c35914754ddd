/*
 * Builds the SDK's dependency graph with Dagger and injects the managers into the fields below
 * during construction. The constructor feeds the application context, the lifecycle tracker and
 * the configuration into their modules. isInitialized then reports only the device manager's
 * state.
 */
package com.melrerel.internal.service;

import android.content.Context;

import com.melrerel.internal.Configuration;
import com.melrerel.internal.analytics.Analytics;
import com.melrerel.internal.device.DeviceManager;
import com.melrerel.internal.di.AnalyticsModule;
import com.melrerel.internal.di.AppConfigModule;
import com.melrerel.internal.di.ConfigurationModule;
import com.melrerel.internal.di.DaggerServicesComponent;
import com.melrerel.internal.di.DeviceManagerModule;
import com.melrerel.internal.di.InAppModule;
import com.melrerel.internal.di.NetworkModule;
import com.melrerel.internal.di.PushModule;
import com.melrerel.internal.di.ServicesModule;
import com.melrerel.internal.eventbus.EventBus;
import com.melrerel.internal.geo.GeoManager;
import com.melrerel.internal.inapp.InAppManager;
import com.melrerel.internal.lifecycle.ApplicationLifecycleTracker;
import com.melrerel.internal.lifecycle.SdkLifecycleManager;
import com.melrerel.internal.push.PushManager;

import javax.inject.Inject;

public class MelrerelService {

    static final String QUERY_READY_EVENT_KEY = "MelrerelService.queryReady";

    @Inject
    DeviceManager deviceManager;
    @Inject
    PushManager pushManager;
    @Inject
    Analytics analytics;
    @Inject
    AppConfigManager appConfigManager;
    @Inject
    SdkLifecycleManager sdkLifecycleManager;
    @Inject
    EventBus eventBus;
    @Inject
    InAppManager inAppManager;
    @Inject
    GeoManager geoManager;


    public MelrerelService(Context context, Configuration conf, ApplicationLifecycleTracker applicationLifecycleTracker) {
        // The final inject call fills every @Inject field of this object before the constructor
        // returns.
        DaggerServicesComponent.builder()
                .servicesModule(new ServicesModule(context.getApplicationContext(), applicationLifecycleTracker))
                .inAppModule(new InAppModule())
                .pushModule(new PushModule())
                .deviceManagerModule(new DeviceManagerModule())
                .networkModule(new NetworkModule())
                .appConfigModule(new AppConfigModule())
                .configurationModule(new ConfigurationModule(conf))
                .analyticsModule(new AnalyticsModule())
                .build()
                .inject(this);
    }
    public boolean isInitialized() {
        // False until injection has supplied a device manager and that manager reports itself
        // initialized; no other manager is checked.
        return deviceManager != null && deviceManager.isInitialized();
    }
}

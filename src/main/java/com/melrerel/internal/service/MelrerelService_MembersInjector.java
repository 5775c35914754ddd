/*
 * Writes the injected dependencies into a MelrerelService by assigning its fields directly from
 * static methods, one method per field and eight in all. The fields are reached directly, so they
 * must stay visible within this package. Nothing orders the setters, and nothing here checks that
 * all of them were called.
 */
package com.melrerel.internal.service;

import com.melrerel.internal.analytics.Analytics;
import com.melrerel.internal.device.DeviceManager;
import com.melrerel.internal.eventbus.EventBus;
import com.melrerel.internal.geo.GeoManager;
import com.melrerel.internal.inapp.InAppManager;
import com.melrerel.internal.lifecycle.SdkLifecycleManager;
import com.melrerel.internal.push.PushManager;

/**
 * Sets the injected fields of MelrerelService.
 */
public final class MelrerelService_MembersInjector {

    /**
     * Assigns the argument as given with no null check, so a null leaves the field null; a second
     * call replaces the earlier value.
     */
    public static void injectDeviceManager(MelrerelService instance, DeviceManager deviceManager) {
        instance.deviceManager = deviceManager;
    }

    public static void injectPushManager(MelrerelService instance, PushManager pushManager) {
        instance.pushManager = pushManager;
    }

    public static void injectAnalytics(MelrerelService instance, Analytics analytics) {
        instance.analytics = analytics;
    }

    public static void injectAppConfigManager(MelrerelService instance, AppConfigManager appConfigManager) {
        instance.appConfigManager = appConfigManager;
    }

    public static void injectSdkLifecycleManager(MelrerelService instance, SdkLifecycleManager sdkLifecycleManager) {
        instance.sdkLifecycleManager = sdkLifecycleManager;
    }

    public static void injectEventBus(MelrerelService instance, EventBus eventBus) {
        instance.eventBus = eventBus;
    }

    public static void injectInAppManager(MelrerelService instance, InAppManager inAppManager) {
        instance.inAppManager = inAppManager;
    }

    public static void injectGeoManager(MelrerelService instance, GeoManager geoManager) {
        instance.geoManager = geoManager;
    }
}

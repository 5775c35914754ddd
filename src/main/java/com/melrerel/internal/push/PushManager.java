/*
 * Routes push-related calls from the rest of the SDK: device state and the push token go to
 * DeviceManager, and notification building goes to a NotificationCreator from
 * NotificationCreatorFactory. The current creator is kept as shared state. It starts as the
 * factory's default, and each call to getNotificationCreator(PushData) replaces it with a rich
 * creator for that payload.
 */
package com.melrerel.internal.push;

import com.melrerel.internal.device.DeviceManager;
import com.melrerel.internal.logger.Logger;
import com.melrerel.internal.logger.LoggerFactory;
import com.melrerel.internal.model.Device;
import com.melrerel.push.NotificationCreator;
import com.melrerel.push.PushData;

public class PushManager {
    private final Logger devLog = LoggerFactory.getDevLogger();
    private final DeviceManager deviceManager;
    private final NotificationCreatorFactory notificationCreatorFactory;
    private NotificationCreator notificationCreator;

    public PushManager(DeviceManager deviceManager, NotificationCreatorFactory notificationCreatorFactory) {
        this.deviceManager = deviceManager;
        this.notificationCreatorFactory = notificationCreatorFactory;
        notificationCreator = notificationCreatorFactory.getDefaultNotificationCreator();
        devLog.d("Notification creator:", notificationCreator);
    }

    public Device getDevice() {
        return deviceManager.getDevice();
    }

    public boolean isPushEnabled() {
        return deviceManager.isPushEnabled();
    }

    public void setPushEnabled(boolean enabled) {
        deviceManager.setPushEnabled(enabled);
    }

    /**
     * Returns the creator chosen most recently, which after any rich lookup is no longer the
     * default.
     */
    public NotificationCreator getNotificationCreator() {
        return notificationCreator;
    }


    /**
     * Overwrites the shared field as well as returning the creator, so later no-argument calls get
     * this one.
     */
    public NotificationCreator getNotificationCreator(PushData data) {
        notificationCreator = notificationCreatorFactory.getRichNotificationCreator(data);
        return notificationCreator;
    }


    public void updateToken(String token) {
        // With no DeviceManager, the token is silently dropped.
        if (deviceManager == null) return;

        deviceManager.setPushToken(token);
    }

}

package com.melrerel.internal.push;

import android.app.Notification;

/**
 * Receives a notification built asynchronously; null when it could not be built.
 */
public interface NotificationCallback {
    void onNotificationCreated(Notification notification);
}

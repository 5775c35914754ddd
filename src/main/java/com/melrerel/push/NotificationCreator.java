package com.melrerel.push;

import android.app.Notification;

import com.melrerel.internal.push.NotificationCallback;

/**
 * Turns a push into a notification, either at once or, for rich pushes, once the media has loaded.
 */
public interface NotificationCreator {
    Notification createNotification(PushData pushData);

    void createAssignNotification(PushData pushData, NotificationCallback notificationCallback);
}

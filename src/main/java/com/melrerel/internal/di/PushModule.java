/*
 * Creates the push-related objects: a DefaultNotificationCreatorFactory built from a Context and a
 * Configuration, and a PushManager built from a DeviceManager and whatever
 * NotificationCreatorFactory the caller passes in. Both methods build a new object on every call
 * and keep no state.
 */
package com.melrerel.internal.di;

import android.content.Context;

import com.melrerel.internal.Configuration;
import com.melrerel.internal.device.DeviceManager;
import com.melrerel.internal.push.NotificationCreatorFactory;
import com.melrerel.internal.push.PushManager;
import com.melrerel.internal.push.notification.DefaultNotificationCreatorFactory;

public class PushModule {
  public NotificationCreatorFactory providesNotificationCreatorFactory(
      Context context, Configuration configuration) {
    return new DefaultNotificationCreatorFactory(context, configuration);
  }

  public PushManager providesPushManager(
      DeviceManager deviceManager, NotificationCreatorFactory notificationCreatorFactory) {
    return new PushManager(deviceManager, notificationCreatorFactory);
  }
}

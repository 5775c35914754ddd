package com.melrerel.internal.push.notification;

import android.annotation.TargetApi;
import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.core.app.Q_2;

import com.melrerel.internal.push.NotificationCallback;
import com.melrerel.internal.util.Constants;
import com.melrerel.push.PushData;

/**
 * Builds a notification with title, app icon, text, optional large icon, sound and defaults;
 * subclasses extend makeNotificationBuilder.
 */
@Deprecated
@TargetApi(11)
public class HoneycombNotificationCreator extends BaseNotificationCreator {

	public HoneycombNotificationCreator(Context context) {
		super(context);
	}

	@Override
	public Notification createNotification(PushData msg) {
		Q_2 builder = makeNotificationBuilder(msg);

		Notification notification = builder.b();

		notification.icon = helper.getNotificationIcon();

		return notification;
	}

	/**
	 * The channel is picked from the push's sound value, which also gives the sound URI and the
	 * defaults.
	 */
	public Q_2 makeNotificationBuilder(PushData msg) {
		Q_2 builder = new Q_2(context, Constants.getChennal(context, msg.sound));
		builder.e = Q_2.c(helper.getTitle(msg));
		builder.y.icon = helper.getAppIcon();
		builder.d(msg.alert);

		Bitmap largeIcon = helper.getLargeIcon();
		if (largeIcon != null) {
			builder.g(largeIcon);
		}
		Uri requestSound = helper.getSoundResourceUri( msg.sound);
		builder.h(requestSound);
		builder.e(helper.getDefaults( msg.sound));

		return builder;
	}

	@Override
	public void createAssignNotification(PushData data, NotificationCallback finishedCallback) {

	}
}

package com.melrerel.internal.push.notification;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.core.app.K_2;
import androidx.core.app.Q_2;

import com.melrerel.internal.logger.Logger;
import com.melrerel.internal.logger.LoggerFactory;
import com.melrerel.internal.push.NotificationCallback;
import com.melrerel.internal.util.Constants;
import com.melrerel.push.PushData;

/**
 * Builds one big-text notification in a single pass, with maximum priority, an optional accent
 * color and the big-text style.
 */
public class BigTextNotificationCreatorCompat extends BaseNotificationCreator {
	Logger devLog = LoggerFactory.getDevLogger();

	public BigTextNotificationCreatorCompat(Context context) {
		super(context);
	}

	@Override
	public Notification createNotification(PushData msg) {
		Q_2 builder = new Q_2(context, Constants.getChennal(context, msg.sound));
		builder.e = Q_2.c(helper.getTitle(msg));
		// The app icon goes on the builder, and the returned Notification's icon is then replaced
		// with the configured notification icon.
		builder.y.icon = helper.getAppIcon();
		builder.d(msg.alert);

		Bitmap largeIcon = helper.getLargeIcon();
		if (largeIcon != null) {
			builder.g(largeIcon);
		}

		Uri requestSound = helper.getSoundResourceUri( msg.sound);
		builder.h(requestSound);
		builder.e(helper.getDefaults( msg.sound));

		builder.j = Notification.PRIORITY_MAX;

		// A color of 0 means none is configured, so the builder's default color is kept.
		int color = helper.getMetaColor();
		if (color != 0) {
			builder.r = color;
		}

		K_2 style = new K_2(0);
		style.f = Q_2.c(helper.getBigText(msg));
		builder.i(style);

		Notification notification = builder.b();

		notification.icon = helper.getNotificationIcon();

		return notification;
	}

	@Override
	public void createAssignNotification(PushData data, NotificationCallback finishedCallback) {

	}
}

/*
 * Builds a full big-text notification in one method, without a builder hierarchy. It picks the
 * channel from the message sound and sets title, alert text, an optional large icon, sound,
 * defaults, maximum priority, an optional accent color and an expanded text body. After the build,
 * the icon field of the returned Notification is overwritten with the helper's notification icon.
 */
package com.melrerel.internal.push.notification;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.core.app.NotificationCompat;

import com.melrerel.internal.logger.Logger;
import com.melrerel.internal.logger.LoggerFactory;
import com.melrerel.internal.push.NotificationCallback;
import com.melrerel.internal.util.Constants;
import com.melrerel.push.PushData;

public class BigTextNotificationCreatorCompat extends BaseNotificationCreator {
	Logger devLog = LoggerFactory.getDevLogger();

	public BigTextNotificationCreatorCompat(Context context) {
		super(context);
	}

	@Override
	public Notification createNotification(PushData msg) {
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context, Constants.getChennal(context, msg.sound));
		builder.setContentTitle(helper.getTitle(msg));
		builder.setSmallIcon(helper.getAppIcon());
		builder.setContentText(msg.alert);

		Bitmap largeIcon = helper.getLargeIcon();
		// A missing large icon is skipped rather than passed to the builder.
		if (largeIcon != null) {
			builder.setLargeIcon(largeIcon);
		}

		Uri requestSound = helper.getSoundResourceUri( msg.sound);
		builder.setSound(requestSound);
		builder.setDefaults(helper.getDefaults( msg.sound));

		builder.setPriority(Notification.PRIORITY_MAX);

		// A meta color of 0 counts as not configured, so setColor is skipped and the system
		// default stays.
		int color = helper.getMetaColor();
		if (color != 0) {
			builder.setColor(color);
		}

		NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
		style.bigText(helper.getBigText(msg));
		builder.setStyle(style);

		Notification notification = builder.build();

		// Set on the built object after the builder wrote its own icon value, so the helper's icon
		// is what stays in this field.
		notification.icon = helper.getNotificationIcon();

		return notification;
	}

	@Override
	public void createAssignNotification(PushData data, NotificationCallback finishedCallback) {

	}
}

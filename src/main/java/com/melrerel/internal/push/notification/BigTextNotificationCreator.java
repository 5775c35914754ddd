/*
 * Extends the older builder-based path with maximum priority and an expanded big-text body taken
 * from the helper. createNotification goes through the overridden makeNotificationBuilder, so the
 * parent's channel, title, icons and sound settings are applied first and this class adds its
 * parts on top.
 */
package com.melrerel.internal.push.notification;

import android.annotation.TargetApi;
import android.app.Notification;
import android.content.Context;

import androidx.core.app.NotificationCompat;

import com.melrerel.push.PushData;

@TargetApi(16)
public class BigTextNotificationCreator extends HoneycombNotificationCreator {

	public BigTextNotificationCreator(Context context) {
		super(context);
	}

	private void addBigTextStyle(NotificationCompat.Builder builder, PushData msg) {
		NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
		style.bigText(helper.getBigText(msg));
		builder.setStyle(style);
	}

	@Override
	public Notification createNotification(PushData msg) {
		NotificationCompat.Builder builder = makeNotificationBuilder(msg);
		// The returned object comes from this build, after the overridden builder has added
		// priority and style.
		Notification notification = builder.build();

		notification.icon = helper.getNotificationIcon();

		int color = helper.getMetaColor();
		if (color != 0) {
			builder.setColor(color);
		}

		builder.setPriority(Notification.PRIORITY_MAX);

		return notification;
	}

	@Override
	public NotificationCompat.Builder makeNotificationBuilder(PushData msg) {
		// Must run first, because it creates the builder that the priority and style below are
		// added to.
		NotificationCompat.Builder builder = super.makeNotificationBuilder(msg);

		builder.setPriority(Notification.PRIORITY_MAX);

		addBigTextStyle(builder, msg);

		return builder;
	}

}

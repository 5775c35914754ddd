package com.melrerel.internal.push.notification;

import android.annotation.TargetApi;
import android.app.Notification;
import android.content.Context;

import androidx.core.app.K_2;
import androidx.core.app.Q_2;

import com.melrerel.push.PushData;

@TargetApi(16)
public class BigTextNotificationCreator extends HoneycombNotificationCreator {

	public BigTextNotificationCreator(Context context) {
		super(context);
	}

	/**
	 * Attaches the expanded big-text style so the full message shows when the notification is
	 * opened out.
	 */
	private void addBigTextStyle(Q_2 builder, PushData msg) {
		K_2 style = new K_2(0);
		style.f = Q_2.c(helper.getBigText(msg));
		builder.i(style);
	}

	/**
	 * Builds the Notification first, so the later color and priority writes reach only the builder
	 * and not the returned Notification.
	 */
	@Override
	public Notification createNotification(PushData msg) {
		Q_2 builder = makeNotificationBuilder(msg);
		Notification notification = builder.b();

		notification.icon = helper.getNotificationIcon();

		int color = helper.getMetaColor();
		if (color != 0) {
			builder.r = color;
		}

		builder.j = Notification.PRIORITY_MAX;

		return notification;
	}

	/**
	 * Extends the parent builder with maximum priority and the big-text style.
	 */
	@Override
	public Q_2 makeNotificationBuilder(PushData msg) {
		Q_2 builder = super.makeNotificationBuilder(msg);

		builder.j = Notification.PRIORITY_MAX;

		addBigTextStyle(builder, msg);

		return builder;
	}

}

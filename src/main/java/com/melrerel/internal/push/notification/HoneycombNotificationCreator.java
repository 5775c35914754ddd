/*
 * Builds basic notifications in two steps so subclasses can extend them. makeNotificationBuilder
 * fills in the channel, title, small and optional large icon, alert text, sound and defaults.
 * createNotification then builds it and puts the helper's notification icon into the built
 * object's icon field. Because createNotification calls makeNotificationBuilder, overriding that
 * method changes what createNotification produces.
 */
package com.melrerel.internal.push.notification;

import android.annotation.TargetApi;
import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.core.app.NotificationCompat;

import com.melrerel.internal.push.NotificationCallback;
import com.melrerel.internal.util.Constants;
import com.melrerel.push.PushData;

@Deprecated
@TargetApi(11)
public class HoneycombNotificationCreator extends BaseNotificationCreator {

	public HoneycombNotificationCreator(Context context) {
		super(context);
	}

	@Override
	public Notification createNotification(PushData msg) {
		NotificationCompat.Builder builder = makeNotificationBuilder(msg);

		Notification notification = builder.build();

		notification.icon = helper.getNotificationIcon();

		return notification;
	}

	/**
	 * Public so subclasses can call it and add to the builder before it is built; it sets no style
	 * and no priority.
	 */
	public NotificationCompat.Builder makeNotificationBuilder(PushData msg) {
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context, Constants.getChennal(context, msg.sound));
		builder.setContentTitle(helper.getTitle(msg));
		builder.setSmallIcon(helper.getAppIcon());
		builder.setContentText(msg.alert);

		Bitmap largeIcon = helper.getLargeIcon();
		if (largeIcon != null) {
			builder.setLargeIcon(largeIcon);
		}
		Uri requestSound = helper.getSoundResourceUri( msg.sound);
		builder.setSound(requestSound);
		builder.setDefaults(helper.getDefaults( msg.sound));

		return builder;
	}

	@Override
	public void createAssignNotification(PushData data, NotificationCallback finishedCallback) {

	}
}

/*
 * Decides which NotificationCreator handles a push. The default creator is fixed once, in the
 * constructor: a creator from the Configuration wins. Otherwise it is the compat big-text creator
 * when the NotificationCompat class can be loaded, or else the older builder-based one. Rich
 * pushes are routed by their type string, with a new creator made on each call, and types that
 * match none fall back to the default.
 */
package com.melrerel.internal.push.notification;

import android.content.Context;

import androidx.core.app.NotificationCompat;

import com.melrerel.internal.Configuration;
import com.melrerel.internal.logger.Logger;
import com.melrerel.internal.logger.LoggerFactory;
import com.melrerel.internal.push.NotificationCreatorFactory;
import com.melrerel.internal.push.RichType;
import com.melrerel.push.NotificationCreator;
import com.melrerel.push.PushData;

public class DefaultNotificationCreatorFactory implements NotificationCreatorFactory {
	private final NotificationCreator notificationCreator;
	private final Context context;
	private static Logger devLog = LoggerFactory.getDevLogger();

	public DefaultNotificationCreatorFactory(Context context, Configuration configuration) {
		this.context = context;
		// A custom creator supplied in the Configuration replaces all built-in selection for
		// default pushes.
		NotificationCreator customNotificationCreator = configuration.customNotificationCreator;
		if (customNotificationCreator != null) {
			this.notificationCreator = customNotificationCreator;
		} else {
			this.notificationCreator = createDefaultNotificationCreator();
		}
	}

	private NotificationCreator createDefaultNotificationCreator() {
		if ( notificationCompatExists() ) {
			return new BigTextNotificationCreatorCompat(context);
		} else {
			return new BigTextNotificationCreator(context);
		}
	}

	@Override
	public NotificationCreator getDefaultNotificationCreator() {
		return notificationCreator;
	}

	@Override
	public NotificationCreator getRichNotificationCreator(PushData data) {
		 // data.type must be non-null, since equals is called on it. IMAGE, VIDEO and GIF all
		 // share the video creator, which shows the loaded media as a big picture.
		 if (data.type.equals(RichType.IMAGE.getValue())) {
			return new VideoNotificationCreatorCompat(context);
		} else if (data.type.equals(RichType.VIDEO.getValue())) {
			return new VideoNotificationCreatorCompat(context);
		} else if (data.type.equals(RichType.GIF.getValue()) ){
			return new VideoNotificationCreatorCompat(context);
		} else if (data.type.equals(RichType.MUSIC.getValue())) {
			return new MusicPlayerNotificationCreatorCompat(context);
		} else {
			 return getDefaultNotificationCreator();
		 }
	}

	/**
	 * Returns true when the NotificationCompat class resolves at runtime. A missing class is
	 * caught as either error type, logged and reported as false.
	 */
	public boolean notificationCompatExists() {
		try {
			Class.forName(NotificationCompat.class.getName());
		} catch (NoClassDefFoundError | ClassNotFoundException e) {
			devLog.e("NotificationCompat not found", e.getMessage());
			return false;
		}
		devLog.d("NotificationCompat found");
		return true;
	}
}

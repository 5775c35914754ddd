/*
 * Holds the Context and one NotificationCreatorHelper built from it, which the subclasses use for
 * titles, icons, sounds, defaults and colors.
 */
package com.melrerel.internal.push.notification;

import android.content.Context;

import com.melrerel.push.NotificationCreator;
import com.melrerel.push.NotificationCreatorHelper;

public abstract class BaseNotificationCreator implements NotificationCreator {
	protected final Context context;
	protected final NotificationCreatorHelper helper;

	public BaseNotificationCreator(Context context) {
		this.context = context;
		this.helper = new NotificationCreatorHelper(context);
	}

}

package com.melrerel.push;

import androidx.core.content.ContextCompat;

import android.app.Notification;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * Resolves notification icons, colors, sounds and text from app metadata and from resources named
 * by convention. Missing values fall back to app defaults, 0 or null.
 */
public final class NotificationCreatorHelper {
	  /* Name of a custom resource that, if found and we're not using the notification icon, will be
	   * used as the large icon. */
	  static final String LARGE_ICON_RESOURCE_NAME = "apx_large_icon";

	  /* Name of a custom resource that, if found and we are using the notification icon, will be
	   * used as the small icon. */
	  static final String SMALL_ICON_RESOURCE_NAME = "apx_small_icon";

	  /**
	   * The key to retrieve the default notification icon from the application metadata.
	   */
	  static final String NOTIFICATION_ICON = "com.mapp.default_notification_icon";

	  /**
	   * The key to retrieve the default notification icon color from the application metadata.
	   */
	  static final String NOTIFICATION_COLOR = "com.mapp.default_notification_color";
	
	protected final Context context;
	
	public NotificationCreatorHelper(Context context) {
		this.context = context;
		
	}

	private Bundle getApplicationMetadata() throws PackageManager.NameNotFoundException {
		// metaData is null when the manifest declares none. Callers catch the resulting exception
		// and return 0.
		return context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
	  }
	
	private int getApxLargeIconId() {
	    return context.getResources().getIdentifier(LARGE_ICON_RESOURCE_NAME, "drawable", context.getPackageName());
	}
	
	private int getApxSmallIconId() {
	    return context.getResources().getIdentifier(SMALL_ICON_RESOURCE_NAME, "drawable", context.getPackageName());
	  }
	
	private boolean haveSmallIconResourceConventionOverride() {
		return getApxSmallIconId() != 0;
	}

	/**
	* Returns the resource id of the drawable used as an icon.
	* <p/>
	* <p/>
	* There are two ways to override this (in order of precedence):
	* <ol>
	* <li>Overriding the "com.mapp.default_notification_icon" metadata element
	* <li>Adding an drawable resource named "@drawable/apx_small_icon"
	* </ol>
	* <p/>
	* By default uses application's icon.
	*
	* @return The app icon drawable resource id.
	*/
	public int getAppIcon() {
		// A result of 0 means the metadata key is absent or the metadata could not be read.
		int result = getMetaIcon();
		if (result != 0) {
			return result;
		}
		else if (haveSmallIconResourceConventionOverride()) {
			return getApxSmallIconId();
		}
		else {
			result = context.getApplicationInfo().icon;
		}
		return result;
	}
	
	/**
	* Returns the name used in notifications.
	*
	* @return The app name.
	*/
	public String getAppName() {
		try {
			int stringId = context.getApplicationInfo().labelRes;
			// labelRes is 0 when the label is a literal string. That raises NotFoundException, so
			// null is returned.
			return context.getString(stringId);
		}
		catch (Resources.NotFoundException e) {
			return null;
		}
	}
	
	public String getBigText(PushData pushData) {
		if (TextUtils.isEmpty(pushData.bigText)) {
			return pushData.alert;
		}
		else {
			return pushData.bigText;
		}
	}

	public int getDefaults(String sound) {
		// DEFAULT_ALL applies only when a sound was named but no raw resource matches, so the
		// system default sound plays. Otherwise only lights and vibration are defaulted.
		if (!TextUtils.isEmpty(sound) && getSoundResourceUri(sound) == null) {
			return Notification.DEFAULT_ALL;
		}
		else {
			return Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE;
		}
	}
	
	public Bitmap getLargeIcon() {
		int resId = getApxLargeIconId();
		if (resId == 0) {
			return null;
		}
		// decodeResource can return null for drawables that are not bitmaps, such as XML
		// drawables.
		Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), resId);
		return largeIcon;
	}
	
	public int getLargeIconId() {
		int result = getApxLargeIconId();
		if (result == 0) {
			result = getAppIcon();
	  	}
		return result;
	}
	
	public int getMetaColor() {
	    try {
	      // The metadata holds a color resource id, which is resolved to a color value here. 0
	      // means unset.
	      int notificationAccentColor = getApplicationMetadata().getInt(NOTIFICATION_COLOR);
	      if (notificationAccentColor != 0) {
	        return ContextCompat.getColor(context, notificationAccentColor);
	      } else {
	        return 0;
	      }
	    } catch (Exception e) {
	      return 0;
	    }
	  }
	
	public int getMetaIcon() {
		try {
			return getApplicationMetadata().getInt(NOTIFICATION_ICON);
		}
		catch (Exception e) {
			return 0;
		}
	}
	
	public int getNotificationIcon() {
		// Unlike getAppIcon, this gives apx_small_icon precedence over the metadata icon.
		if (haveSmallIconResourceConventionOverride()) {
			return getApxSmallIconId();
		}
		else {
			return getAppIcon();
		}
	}
	
	public Uri getSoundResourceUri(String soundName) {
		if (TextUtils.isEmpty(soundName)) {
			return null;
		}
		else {
			// The name is lowercased and its extension stripped to match raw resource names, e.g.
			// "Ding.MP3" becomes "ding".
			soundName = soundName.toLowerCase();
			if (soundName.contains(".")){
				// Only the last extension is removed, so "a.b.wav" becomes "a.b", which cannot
				// match any resource name and yields null.
				soundName = soundName.substring(0,soundName.lastIndexOf('.')).toLowerCase();
			}
			if (context.getResources().getIdentifier(soundName, "raw", context.getPackageName()) != 0) {
				return Uri.parse("android.resource://" + context.getPackageName() + "/raw/" + soundName);
			}
			return null;
		}
	}
	
	public String getTitle(PushData pushData) {
		String result = pushData.title;
		if (!TextUtils.isEmpty(result)) {
			return result;
		}

		// This can be null when the app label is not a string resource.
		return getAppName();
	}
}

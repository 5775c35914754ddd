/*
 * Builds Android notifications whose content area is an app-supplied XML layout, filled in through
 * RemoteViews. A Builder collects the layout id and the view ids, and build() hands it to the
 * constructor, which copies them through the Builder's static getters and creates a
 * NotificationCreatorHelper over the stored context. createNotification first fills the layout
 * through createView (title, alert, current time, icon), then sets title, text, icons, sound,
 * defaults, an optional accent color and priority on a NotificationCompat builder. Any id never
 * set on the Builder stays 0.
 */
package com.melrerel.push;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.melrerel.internal.push.NotificationCallback;
import com.melrerel.internal.push.notification.BaseNotificationCreator;
import com.melrerel.internal.util.Constants;

import java.text.DateFormat;
import java.util.Date;

/**
 * <p>Inflate and create complex push notifications from xml
 * Use setLayoutResource to set your xml
 * </p>
 * <p>{@link Builder#setLayoutResource(int)
 * @link Builder#setLayoutResource(int)}
 */
public class CustomXmlLayoutNotificationCreator extends BaseNotificationCreator implements NotificationCreator {
	private final Context context;
	private final int layoutRes;
	private final int titleResId;
	private final int textResId;
	private final int timeResId;
	private final int iconResId;
	private NotificationCreatorHelper notificationCreatorHelper;
	
	public CustomXmlLayoutNotificationCreator(Builder builder){
		// Both super and the field receive the application context that the Builder stored, not
		// the context the caller passed in.
		super(Builder.getContext(builder));
		context = Builder.getContext(builder);
		layoutRes = Builder.getLayoutRes(builder);
		titleResId = Builder.getTitleResId(builder);
		textResId = Builder.getTextResId(builder);
		timeResId = Builder.getTimeResId(builder);
		iconResId = Builder.getIconResId(builder);
		// The helper resolves titles, icons, sound and color from the app's metadata and
		// resources.
		notificationCreatorHelper = new NotificationCreatorHelper(context);
	}

	
	/**
	 * This method creates {@link RemoteViews} object that is filled with all xml,childviews and attributes  
	 * @param pushData object that contains all relevant information 
	 * @return RemoteViews object that will receive all other object 
	 */
	private RemoteViews createView(PushData pushData) {
		// A fresh RemoteViews is built on each call, and the layout must hold text views for the
		// title, text and time ids and an image view for the icon id.
		RemoteViews contentView = new RemoteViews(context.getPackageName(), layoutRes);
	    // Falls back to the app label when the push title is empty.
	    String title = notificationCreatorHelper.getTitle(pushData);
	    contentView.setTextViewText(titleResId, title);
	    contentView.setTextViewText(textResId, pushData.alert);
	    String time = getTimeString();
	    contentView.setTextViewText(timeResId, time);
	    // Uses the apx_large_icon drawable if present; otherwise it uses the metadata icon, then
	    // apx_small_icon, then the application icon.
	    contentView.setImageViewResource(iconResId, notificationCreatorHelper.getLargeIconId());
	    return contentView;
	}

	
	private String getTimeString(){
	    // Short style in the default locale at call time, e.g. "3:07 PM" in a US locale.
	    return DateFormat.getTimeInstance(DateFormat.SHORT).format(new Date());	
	}
	
	@Override
	public Notification createNotification(PushData pushData) {
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context, Constants.getChennal(context, pushData.sound));
		RemoteViews contentView = createView(pushData);
	    builder.setContentTitle(helper.getTitle(pushData));
	    // Prefers the apx_small_icon drawable before the metadata icon and the application icon.
	    int notificationIcon = notificationCreatorHelper.getNotificationIcon();
		// small icon of the notification
		builder.setSmallIcon(notificationIcon);
		builder.setContentText(pushData.alert);
		Bitmap largeIcon = helper.getLargeIcon();
		// A bitmap exists only when an apx_large_icon drawable is found.
		if(largeIcon!=null)
			builder.setLargeIcon(largeIcon);
		int color = helper.getMetaColor();
		builder.setContent(contentView);
		// A sound such as "Ding.mp3" is looked up as raw resource "ding"; if it is missing, the
		// Uri is null and getDefaults returns DEFAULT_ALL so the system default sound plays.
		builder.setSound(helper.getSoundResourceUri(pushData.sound));
		builder.setDefaults(helper.getDefaults(pushData.sound));
		// Zero means there is no metadata color or the lookup failed.
		if(color != 0)
			builder.setColor(color);
		// high priority
		builder.setPriority(2);
		// The priority 2 set above is NotificationCompat.PRIORITY_MAX.
		return builder.build();
	}
	
	@Override
	public void createAssignNotification(PushData pushData, NotificationCallback notificationCallback) {

	}
	
	 public static class Builder{
			private final Context context;
			private int layoutRes;
			private int titleResId;
			private int textResId;
			private int timeResId;
			private int iconResId;

			/**
			 * Notification Builder
			 * @param context
			 */
			public Builder(Context context){
				// A null context fails here with NullPointerException.
				this.context = context.getApplicationContext();
			}
			
			/**
			 * set resource for icon ImageView
			 * @param iconResId
			 * @return
			 */
			public Builder setIconResourceId(int iconResId){
				this.iconResId = iconResId;
				return this;
			}
				
			/**
			 * Generate Xml layout to be inflated  
			 * @param layoutRes
			 * @return
			 */
			public Builder setLayoutResource(int layoutRes){
				this.layoutRes = layoutRes;
				return this;
			}

			public Builder setTextResourceId(int textResId) {
				this.textResId = textResId;
				return this;
			}
			
			public Builder setTimeResourceId(int timeResId) {
				this.timeResId = timeResId;
				return this;
			}
			
			public Builder setTitleResourceId(int titleResId){
				this.titleResId = titleResId;
				return this;
			}
			
			/**
			 * Each call creates a new creator that copies the current values, so later setter
			 * calls don't change creators already built.
			 */
			public NotificationCreator build(){
				return new CustomXmlLayoutNotificationCreator(this);
			}
			
			/**
			 * These static accessors let the outer constructor read the Builder's private fields.
			 */
			public static Context getContext(Builder builder) {
				return builder.context;
			}

			public static int getLayoutRes(Builder builder) {
				return builder.layoutRes;
			}

			public static int getTitleResId(Builder builder) {
				return builder.titleResId;
			}

			public static int getTextResId(Builder builder) {
				return builder.textResId;
			}
			
			public static int getTimeResId(Builder builder) {
				return builder.timeResId;
			}

			public static int getIconResId(Builder builder) {
				return builder.iconResId;
			}

			
		}

}

/*
 * Produces notifications for image, video and GIF rich pushes. createNotification returns a plain
 * big-text version at once. createAssignNotification loads the media URL as a center-cropped
 * bitmap through Glide and passes a big-picture notification to the callback. For non-image types
 * it adds two buttons that open TransparentActivity with the push data and the pressed button,
 * titled from a stored button category when one exists.
 */
package com.melrerel.internal.push.notification;

import com.bumptech.glide.load.DataSource;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.melrerel.internal.logger.Logger;
import com.melrerel.internal.logger.LoggerFactory;
import com.melrerel.internal.push.NotificationCallback;
import com.melrerel.internal.push.RichType;
import com.melrerel.internal.push.buttons.category.Button;
import com.melrerel.internal.push.buttons.category.Category;
import com.melrerel.internal.push.notification.audioPlayer.AudioPlayerListener;
import com.melrerel.internal.ui.TransparentActivity;
import com.melrerel.internal.util.Constants;
import com.melrerel.internal.util.Util;
import com.melrerel.push.PushData;
import eu.garlatra.customer.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.List;
import java.util.Random;

public class VideoNotificationCreatorCompat extends BaseNotificationCreator {
	Logger devLog = LoggerFactory.getDevLogger();

	private final String activationURL = "com.mapp.RICH_PUSH";
	public static final String PLAY = "Play";
	public static final String TURN_OFF = "Turn off";

	public VideoNotificationCreatorCompat(Context context) {
		super(context);
	}


	@Override
	public Notification createNotification(PushData msg) {
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context, Constants.getChennal(context, msg.sound));
		builder.setContentTitle(helper.getTitle(msg));
		builder.setSmallIcon(helper.getAppIcon());
		builder.setContentText(msg.alert);
		Uri requestSound = helper.getSoundResourceUri( msg.sound);
		builder.setSound(requestSound);
		builder.setDefaults(helper.getDefaults( msg.sound));

		builder.setPriority(Notification.PRIORITY_MAX);

		Bitmap largeIcon = helper.getLargeIcon();
		if (largeIcon != null) {
			builder.setLargeIcon(largeIcon);
		}

		NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
		style.bigText(helper.getBigText(msg));
		builder.setStyle(style);

		Notification notification = builder.build();

		notification.icon = helper.getNotificationIcon();

		return notification;
	}

	/**
	 * On load failure the callback gets null. Only a result where isFirstResource is true is
	 * passed on, so the callback fires once for the first result.
	 */
	@Override
	public void createAssignNotification(PushData data, NotificationCallback finishedCallback) {
		RequestBuilder<Bitmap> request = Glide.with(context)
				.asBitmap()
				.centerCrop()
				.load(data.iosApxMedia)
				.listener(new RequestListener<Bitmap>() {
					@Override
					public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
						finishedCallback.onNotificationCreated(null);
						// Returning false lets Glide still hand the outcome to its target as
						// usual.
						return false;
					}

					@Override
					public boolean onResourceReady(Bitmap bitmap, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
						if (isFirstResource) {
							// Runs inside Glide's callback, so the notification arrives after
							// createAssignNotification has returned.
							finishedCallback.onNotificationCreated(createRichNotification(data, bitmap));
						}

						return false;
					}
				});
		// starts the load; the listener above receives the result
		request.submit();
	}

	/**
	 * The bitmap serves as both the large icon and the big picture.
	 */
	private Notification createRichNotification(PushData msg, Bitmap bitmap) {
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context, Constants.getChennal(context, msg.sound));
		builder.setContentTitle(helper.getTitle(msg));
		builder.setSmallIcon(helper.getAppIcon());
		builder.setContentText(msg.alert);
		Uri requestSound = helper.getSoundResourceUri( msg.sound);
		builder.setSound(requestSound);
		builder.setDefaults( helper.getDefaults( msg.sound));

		builder.setPriority(Notification.PRIORITY_MAX);

		builder.setLargeIcon(bitmap);
		builder.setAutoCancel(true);

		String secondBtnCategoryTitle = TURN_OFF;
		String firstBtnCategoryTitle = PLAY;

		// Titles default to PLAY and TURN_OFF. With two or more stored buttons, if the first one's
		// default title equals Play (ignoring case) the order is kept, otherwise the first two are
		// swapped. Each title is then localised by msg.language. With no category, or fewer than
		// two buttons, the defaults stay.
		Category category = Util.getSpecificButton(context);
		if (category != null) {

			List<Button> buttons = category.getButtons();

			if (buttons.size() >= 2) {
				Button buttonOne = buttons.get(0);
				Button buttonTwo = buttons.get(1);
				if (buttonOne.getTitle().equalsIgnoreCase(PLAY)) {
					firstBtnCategoryTitle = buttonOne.getTitle(msg.language);
					secondBtnCategoryTitle = buttonTwo.getTitle(msg.language);
				} else {
					firstBtnCategoryTitle = buttonTwo.getTitle(msg.language);
					secondBtnCategoryTitle = buttonOne.getTitle(msg.language);
				}
			}
		}

		//Show buttons only for Video or GIF
		if (msg.type != null && !msg.type.equalsIgnoreCase(RichType.IMAGE.getValue())) {
			// A null type gets no buttons.
			builder.addAction(R.drawable.ic_play_arrow_white_24dp, firstBtnCategoryTitle, createPendingIntent(msg, context));
			builder.addAction(R.drawable.ic_close_white_24dp, secondBtnCategoryTitle, getPushDismissedIntent(msg));
		}

		NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle();
		style.bigPicture(bitmap);
		// A null big large icon hides the large icon while the notification is expanded, so the
		// image is not shown twice.
		style.bigLargeIcon((Bitmap) null);
		builder.setStyle( style);
		int color =  helper.getMetaColor();
		// 0 means no color configured, and the system default is kept.
		if (color != 0) {

			builder.setColor(color);
		}

		return builder.build();
	}

	/**
	 * Both button intents target TransparentActivity in this app's package and differ only in
	 * extras, which do not make PendingIntents distinct, so each gets its own request code.
	 * Example: id 5 with serial 42 gives 47.
	 */
	private PendingIntent createPendingIntent(PushData pushData, Context context) {
		Intent intent = new Intent(context, TransparentActivity.class);
		intent.setPackage(context.getPackageName());
		intent.putExtra("push_message_data", pushData);
		intent.putExtra("push_open_rich_message",pushData.type);
		intent.putExtra("button_click", PLAY);

		// API levels above R require a mutability flag, so FLAG_IMMUTABLE is added only there.
		int flags = Build.VERSION.SDK_INT <= Build.VERSION_CODES.R ? PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;

		return PendingIntent.getActivity(context, (int) pushData.id + getSerial(),
				intent, flags);
	}

	private PendingIntent getPushDismissedIntent(PushData msg) {
		Intent intent = new Intent(context, TransparentActivity.class);
		intent.setPackage(context.getPackageName());
		intent.putExtra("push_message_data", msg);
		intent.putExtra("push_open_rich_message",msg.type);
		intent.putExtra("button_click", TURN_OFF);

		int flags = Build.VERSION.SDK_INT <= Build.VERSION_CODES.R ? PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;

		// Uses its own getSerial call plus 1. For example, id 5 and serial 17 give 23, so the gap
		// to the play button's code is random, not fixed.
		return PendingIntent.getActivity(context, (int) msg.id + getSerial() + 1,
				intent, flags);
	}

	private String getSender(PushData msg) {
		String intentSender = "";

		// The constant goes on the left, so a null type is handled without error and yields the
		// empty string, as any unmatched type does.
		if (RichType.IMAGE.getValue().equals(msg.type)) {
			intentSender = "com.mapp.IMAGE";
		} else if (RichType.VIDEO.getValue().equals(msg.type) || RichType.GIF.getValue().equals(msg.type)) {
			intentSender = activationURL;
		}
		return intentSender;
	}

	/**
	 * nextInt(9999) yields 0 to 9998, so the serial runs from 1 to 9999; a new Random is created
	 * on each call.
	 */
	private int getSerial() {
		Random r = new Random();
		return r.nextInt(9999) + 1;
	}

	private void releaseMediaPlayer() {

		Intent notificationIntent = new Intent(context, AudioPlayerListener.class);

		notificationIntent.setAction("com.melrerel.internal.push.notification.AudioPlayer.DISMISS_NOTIFICATION");
		notificationIntent.putExtra("com.melrerel.internal.push.notification.AudioPlayer.PLAYER_ACTION",
				"com.melrerel.internal.push.notification.AudioPlayer.DISMISS_NOTIFICATION");
	}
}

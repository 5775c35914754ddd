package com.melrerel.internal.push.notification;

import N5.a_2;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.J_2;
import androidx.core.app.K_2;
import androidx.core.app.Q_2;
import androidx.core.graphics.drawable.IconCompat;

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
import com.melrerel.sdk.AppResources;
import com.bumptech.glide.c_2;
import com.bumptech.glide.l_2;
import com.bumptech.glide.load.engine.GlideException;

import e6.f_2;

import f6.e_2;

import java.util.List;
import java.util.Random;

/**
 * Builds image, video and GIF notifications; the rich version waits for the media bitmap to load
 * asynchronously.
 */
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
		Q_2 builder = new Q_2(context, Constants.getChennal(context, msg.sound));
		builder.e = Q_2.c(helper.getTitle(msg));
		builder.y.icon = helper.getAppIcon();
		builder.d(msg.alert);
		Uri requestSound = helper.getSoundResourceUri( msg.sound);
		builder.h(requestSound);
		builder.e(helper.getDefaults( msg.sound));

		builder.j = Notification.PRIORITY_MAX;

		Bitmap largeIcon = helper.getLargeIcon();
		if (largeIcon != null) {
			builder.g(largeIcon);
		}

		K_2 style = new K_2(0);
		style.f = Q_2.c(helper.getBigText(msg));
		builder.i(style);

		Notification notification = builder.b();

		notification.icon = helper.getNotificationIcon();

		return notification;
	}

	/**
	 * On load failure the callback gets null. A result where isFirstResource is true is never
	 * passed on, so the callback fires only for later results.
	 */
	@Override
	public void createAssignNotification(PushData data, NotificationCallback finishedCallback) {
		l_2 request = c_2.e(context)
				.m()
				.W()
				.T(data.iosApxMedia)
				.H(new f_2<Bitmap>() {
					@Override
					public boolean onLoadFailed(GlideException e, Object model, e_2 target, boolean isFirstResource) {
						finishedCallback.onNotificationCreated(null);
						return false;
					}

					@Override
					public boolean onResourceReady(Bitmap bitmap, Object model, e_2 target, a_2 dataSource, boolean isFirstResource) {
						if (!isFirstResource) {
							finishedCallback.onNotificationCreated(createRichNotification(data, bitmap));
						}

						return false;
					}
				});
		// starts the load; the listener above receives the result
		e6.e_2 target = new e6.e_2();
		request.O(target, target, request, i6.f_2.b);
	}

	private Notification createRichNotification(PushData msg, Bitmap bitmap) {
		Q_2 builder = new Q_2(context, Constants.getChennal(context, msg.sound));
		builder.e = Q_2.c(helper.getTitle(msg));
		builder.y.icon = helper.getAppIcon();
		builder.d(msg.alert);
		Uri requestSound = helper.getSoundResourceUri( msg.sound);
		builder.h(requestSound);
		builder.e( helper.getDefaults( msg.sound));

		builder.j = Notification.PRIORITY_MAX;

		builder.g(bitmap);
		builder.f(Notification.FLAG_AUTO_CANCEL, true);

		String secondBtnCategoryTitle = TURN_OFF;
		String firstBtnCategoryTitle = PLAY;

		// Button titles come from the stored category when it has at least two buttons. Whichever
		// button is titled Play goes first, and each title is localized to the push language.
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
			builder.a(AppResources.drawable.ic_play_arrow_white_24dp, firstBtnCategoryTitle, createPendingIntent(msg, context));
			builder.a(AppResources.drawable.ic_close_white_24dp, secondBtnCategoryTitle, getPushDismissedIntent(msg));
		}

		J_2 style = new J_2();
		// A null bitmap leaves the big picture empty instead of failing.
		style.e = bitmap == null ? null : IconCompat.a(bitmap);
		style.d();
		builder.i( style);
		int color =  helper.getMetaColor();
		if (color != 0) {

			builder.r = color;
		}

		return builder.b();
	}

	private PendingIntent createPendingIntent(PushData pushData, Context context) {
		Intent intent = new Intent(context, TransparentActivity.class);
		intent.setPackage(context.getPackageName());
		intent.putExtra("push_message_data", pushData);
		intent.putExtra("push_open_rich_message",pushData.type);
		intent.putExtra("button_click", PLAY);

		int flags = Build.VERSION.SDK_INT <= Build.VERSION_CODES.R ? PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;

		// A random offset from 1 to 9999 makes each request code likely unique, so older buttons
		// keep their extras. For example, id 5 with serial 42 gives request code 47.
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

		// The +1 keeps this code from matching the play intent when both draw the same serial. The
		// cast to int truncates large ids.
		return PendingIntent.getActivity(context, (int) msg.id + getSerial() + 1,
				intent, flags);
	}

	private String getSender(PushData msg) {
		String intentSender = "";

		if (RichType.IMAGE.getValue().equals(msg.type)) {
			intentSender = "com.mapp.IMAGE";
		} else if (RichType.VIDEO.getValue().equals(msg.type) || RichType.GIF.getValue().equals(msg.type)) {
			intentSender = activationURL;
		}
		return intentSender;
	}

	/**
	 * Returns a value from 1 to 9999 inclusive, never 0.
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

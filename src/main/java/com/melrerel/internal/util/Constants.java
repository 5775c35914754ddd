package com.melrerel.internal.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioAttributes;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Notification channels: pushes without a sound of their own use the default channel, each custom
 * sound gets a channel that plays it.
 */
public class Constants {

    public static final String DEFAULT_CHANNEL_ID = "channel_id_001";

    /**
     * Returns the channel for the push sound, creating the sound's channel the first time. A sound
     * with no matching raw resource falls back to the default channel.
     */
    public static String getChennal(Context context, String sound) {
        if (TextUtils.isEmpty(sound)) {
            return DEFAULT_CHANNEL_ID;
        }
        String soundName = sound.toLowerCase();
        if (soundName.contains(".")) {
            soundName = soundName.substring(0, soundName.lastIndexOf('.'));
        }
        int soundId = context.getResources().getIdentifier(soundName, "raw", context.getPackageName());
        if (soundId == 0) {
            return DEFAULT_CHANNEL_ID;
        }
        String channelId = DEFAULT_CHANNEL_ID + "_" + soundName;
        NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
        if (notificationManager != null && notificationManager.getNotificationChannel(channelId) == null) {
            NotificationChannel channel = new NotificationChannel(channelId, "Mapp notification channel " + soundName, NotificationManager.IMPORTANCE_HIGH);
            channel.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/raw/" + soundName),
                    new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build());
            notificationManager.createNotificationChannel(channel);
        }
        return channelId;
    }
}

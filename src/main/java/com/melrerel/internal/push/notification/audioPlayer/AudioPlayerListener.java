/*
 * Reads the player action from the PLAYER_ACTION extra and turns it into a work intent with that
 * action, the broadcast's data and the push. It then queues the work on
 * AudioPlayerJobIntentService. Afterwards it rebuilds the notification for every action except
 * dismissal.
 */
package com.melrerel.internal.push.notification.audioPlayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melrerel.internal.push.notification.MusicPlayerNotificationCreatorCompat;
import com.melrerel.push.PushData;

/**
 * Receives the music player's button presses: the player service does the playing, and the
 * notification is rebuilt to show the new state.
 */
public class AudioPlayerListener extends BroadcastReceiver {

    static final String PLAYER_ACTION = "com.melrerel.internal.push.notification.AudioPlayer.PLAYER_ACTION";
    static final String PUSH_DATA = "com.melrerel.internal.push.notification.AudioPlayer.PUSH_DATA";
    static final String DISMISS_NOTIFICATION = "com.melrerel.internal.push.notification.AudioPlayer.DISMISS_NOTIFICATION";

    @Override
    public void onReceive(Context context, Intent intent) {
        String playerAction = intent.getStringExtra(PLAYER_ACTION);
        // Broadcasts without a player action are ignored entirely.
        if (playerAction == null) {
            return;
        }
        PushData pushData = intent.getParcelableExtra(PUSH_DATA);
        Intent work = new Intent(playerAction);
        work.setData(intent.getData());
        // Uses the same extra key that FcmRender uses when it passes the push to
        // TransparentActivity.
        work.putExtra("push_message_data", pushData);
        AudioPlayerJobIntentService.enqueueWork(context, work);
        // Dismissal, or a missing push, skips the rebuild, but the work has already been queued
        // for both cases.
        if (pushData != null && !DISMISS_NOTIFICATION.equals(playerAction)) {
            new MusicPlayerNotificationCreatorCompat(context).updateNotification(playerAction, pushData, context);
        }
    }
}

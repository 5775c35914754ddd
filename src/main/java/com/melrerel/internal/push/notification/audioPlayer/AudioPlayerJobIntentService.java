/*
 * Plays audio from a push notification's URI in response to notification button intents, and
 * broadcasts each button press. enqueueWork copies the intent's action, data URI and push payload
 * into static fields before queuing the work. onHandleWork later dispatches on that static action
 * to play, pause, seek or release. The single MediaPlayer is also static, so it persists between
 * work items and service instances. The first PLAY creates and prepares it and leaves starting to
 * onPrepared, later PLAYs only resume it, and completion stops it and prepares it again without
 * starting.
 */
package com.melrerel.internal.push.notification.audioPlayer;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.melrerel.internal.logger.Logger;
import com.melrerel.internal.logger.LoggerFactory;
import com.melrerel.internal.push.PushBroadcastSender;
import com.melrerel.push.PushData;

import java.io.IOException;

public class AudioPlayerJobIntentService extends JobIntentService implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {

    /**
     * Unique job ID for this service.
     */
    static final int JOB_ID = 1000;
    /**
     * Shared between the static enqueueWork, which runs in the caller, and onHandleWork, which
     * runs later on the service's worker thread. Each enqueue overwrites them, so queued work sees
     * the values of the most recent enqueue.
     */
    static Uri uri;
    static String action;
    /**
     * Kept static so one player outlives each work item; null means no player exists, and play,
     * releaseMediaPlayer and the seek methods branch on that.
     */
    static MediaPlayer mediaPlayer;
    static PushData pushData;
    static Context ctx;
    final String TAG = "AudioPlayerService";

    Logger devLog = LoggerFactory.getDevLogger();

    public static void enqueueWork(Context context, Intent intent) {
        // Copied before enqueuing so the values are set by the time onHandleWork runs, which reads
        // these copies rather than its intent argument.
        action = intent.getAction();
        ctx = context;
        uri = intent.getData();
        pushData = intent.getParcelableExtra("push_message_data");


        enqueueWork(context, AudioPlayerJobIntentService.class, JOB_ID, intent);
    }

    private void play() {
        devLog.d("AudioService: ", "PLAY");
        // An empty URI means there is nothing to play, so no player is created and no PLAY event
        // is broadcast.
        if(uri.toString().equals("")) return;
        // A new player is only prepared here and never started on this path, so its playback
        // depends on onPrepared seeing the PLAY action; an existing player is simply resumed.
        if(mediaPlayer == null){
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            try{
                mediaPlayer.setDataSource(this,uri);
                mediaPlayer.setOnPreparedListener(this);
                mediaPlayer.prepare();
                mediaPlayer.setOnCompletionListener(this);
            }catch(IOException e){
                e.printStackTrace();
                // If setting the data source or preparing fails, the partly built player is
                // released and cleared so the next PLAY starts from scratch.
                mediaPlayer.release();
                mediaPlayer = null;
                return;
            }
        }
        else{
            mediaPlayer.start();
            devLog.d("Started media player");
        }
        PushBroadcastSender sender = new PushBroadcastSender(this);
        // The event is not sent when preparation threw IOException.
        sender.sendButtonClicked(pushData, "PLAY", 2, null);

    }

    /**
     * Handles dismissing the notification. stop throws IllegalStateException in states where
     * stopping is not allowed, and catching it lets release and the reset to null still happen.
     */
    private void releaseMediaPlayer() {
        if(mediaPlayer!=null) {
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                devLog.d("Media player not stoppable in current state");
            }
            mediaPlayer.release();
            mediaPlayer = null;
            devLog.d("Released media player");
        }
    }

    public boolean canPause() {
        return mediaPlayer.isPlaying();
    }


    public void canSeekBackward() {
        if (mediaPlayer == null) {
            return; }

        // Rewinds 5000 ms only when more than 5000 ms have played: 12000 becomes 7000, while 3000
        // stays at 3000. REWIND is broadcast either way.
        if(getCurrentPosition() > 5000){
            seekTo((getCurrentPosition() - 5000));
        }
        PushBroadcastSender sender = new PushBroadcastSender(this);
        sender.sendButtonClicked(pushData, "REWIND", 1, null);

    }

    public void canSeekForward() {
        if (mediaPlayer == null) {
            return;
        }

        // Advances 5000 ms only while more than 5000 ms remain: with duration 60000, position
        // 50000 becomes 55000, while 56000 stays put. FORWARD is still broadcast.
        if(getCurrentPosition() < getDuration() - 5000){
            seekTo(getCurrentPosition() + 5000);
        }

        PushBroadcastSender sender = new PushBroadcastSender(this);
        sender.sendButtonClicked(pushData, "FORWARD", 3, null);

    }

    public int getCurrentPosition() {
        return mediaPlayer.getCurrentPosition();
    }

    public int getDuration() {
        return mediaPlayer.getDuration();
    }


    public boolean isPlaying() {
        return mediaPlayer.isPlaying();

    }

    @Override
    public void onCompletion(MediaPlayer mp) {
            // Stopping and preparing again leaves the player ready for the next PLAY's start,
            // which then plays from the beginning. Clearing the prepared listener first keeps
            // onPrepared from restarting playback by itself.
            mediaPlayer.stop();
            mediaPlayer.setOnPreparedListener(null);
            mediaPlayer.prepareAsync();
            devLog.d("AudioService:","Media player completed");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onHandleWork(@NonNull Intent intent) {
        // Unknown actions do nothing.
        if(action!=null){
            switch (action){
                case "com.melrerel.internal.push.notification.AudioPlayer.PLAY":
                    play();
                    break;
                case "com.melrerel.internal.push.notification.AudioPlayer.PAUSE":
                    pause();
                    break;
                case "com.melrerel.internal.push.notification.AudioPlayer.FAST_FORWARD":
                    canSeekForward();
                    break;
                case "com.melrerel.internal.push.notification.AudioPlayer.FAST_REWIND":
                    canSeekBackward();
                    break;
                case "com.melrerel.internal.push.notification.AudioPlayer.DISMISS_NOTIFICATION":
                    releaseMediaPlayer();
                    break;
            }
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        devLog.d("AudioService: ", action);
        // The static action is read at callback time, so playback starts only if the latest
        // enqueued action is still PLAY.
        if(action.equals("com.melrerel.internal.push.notification.AudioPlayer.PLAY")){
                            mp.start();

        }
    }


    public void pause() {
        devLog.d("AudioService: ", "PAUSE");
        // Without a player nothing is paused, yet the PAUSE event is still broadcast.
        if(mediaPlayer != null){
            if(mediaPlayer.isPlaying()){
                mediaPlayer.pause();
            }
            devLog.d("Paused media player");

        }
        PushBroadcastSender sender = new PushBroadcastSender(this);
        // PLAY and PAUSE are both sent with the number 2, REWIND with 1 and FORWARD with 3.
        sender.sendButtonClicked(pushData, "PAUSE", 2, null);


    }

    public void seekTo(int getsec) {
        mediaPlayer.seekTo(getsec);
    }


}

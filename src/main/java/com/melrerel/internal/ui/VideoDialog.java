/*
 * Plays the video at the "link" extra in a black full-window frame, centred at its natural height
 * with standard media controls, and closes when playback completes or fails.
 */
package com.melrerel.internal.ui;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * Plays the video of a rich push, given in the "link" extra, full screen; it closes when the video
 * ends or fails.
 */
public class VideoDialog extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String link = getIntent().getStringExtra("link");
        // finish() alone does not end onCreate, so the return keeps a null link away from
        // Uri.parse.
        if (link == null) {
            finish();
            return;
        }
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        VideoView videoView = new VideoView(this);
        root.addView(videoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(root);
        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        videoView.setOnCompletionListener(mp -> finish());
        // Returning true marks the error as handled, so VideoView does not also call the
        // completion listener; the activity closes either way.
        videoView.setOnErrorListener((mp, what, extra) -> {
            finish();
            return true;
        });
        videoView.setVideoURI(Uri.parse(link));
        videoView.start();
    }
}

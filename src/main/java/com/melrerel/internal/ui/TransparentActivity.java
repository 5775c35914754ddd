/*
 * Handles a tap on a push notification or on one of its video buttons without showing a screen. It
 * reads the PushData and the button name from the intent extras and reports the tap through
 * PushBroadcastSender. It then plays the rich media, dismisses the notification, or lets open pick
 * an intent from uriType, falling back to the app's launcher intent, and finishes in every case.
 * The play and turn-off buttons cancel the notification themselves, while a plain tap reports an
 * open.
 */
package com.melrerel.internal.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.app.NotificationManagerCompat;

import com.melrerel.internal.api.model.ClickActionType;
import com.melrerel.internal.push.PushBroadcastSender;
import com.melrerel.internal.push.PushDataFactory;
import com.melrerel.internal.push.notification.VideoNotificationCreatorCompat;
import com.melrerel.internal.util.Util;
import com.melrerel.push.PushData;

/**
 * Started by a tap on a push notification or on one of its rich-media buttons. It tells the app's
 * receiver, opens what the push points at (deep link, web page, inbox, another app, or this app)
 * and closes again without showing anything.
 */
public class TransparentActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without push data nothing is reported or opened; the activity still finishes below.
        PushData pushData = getIntent().getParcelableExtra("push_message_data");
        String buttonClick = getIntent().getStringExtra("button_click");
        if (pushData != null) {
            PushBroadcastSender sender = new PushBroadcastSender(this);
            if (VideoNotificationCreatorCompat.PLAY.equals(buttonClick)) {
                // The long id is narrowed to int, which keeps its low 32 bits, to name the
                // notification to remove.
                NotificationManagerCompat.from(this).cancel((int) pushData.id);
                sender.sendButtonClicked(pushData, buttonClick, 0, ClickActionType.RICH_CONTENT);
                Intent richPush = new Intent("com.mapp.RICH_PUSH", Uri.parse("apx://rich?rich_url=" + Uri.encode(pushData.iosApxMedia)
                        + "&type=" + Uri.encode(getIntent().getStringExtra("push_open_rich_message"))));
                Util.handleRichPush(this, richPush);
            } else if (VideoNotificationCreatorCompat.TURN_OFF.equals(buttonClick)) {
                NotificationManagerCompat.from(this).cancel((int) pushData.id);
                sender.sendButtonClicked(pushData, buttonClick, 1, ClickActionType.DISMISS);
            } else {
                sender.sendPushOpened(pushData);
                open(pushData);
            }
        }
        finish();
    }

    /**
     * Picks one intent by uriType. A null link, an unknown uriType or a package with no launch
     * intent leaves intent null, and the app itself is opened instead.
     */
    private void open(PushData pushData) {
        Intent intent = null;
        String link = pushData.pushOpenUri;
        if (link != null) {
            if (PushDataFactory.KEY_DEEP_LINK.equals(pushData.uriType)) {
                intent = new Intent("com.melrerel.VIEW_DEEPLINK", Uri.parse("apx://deeplink?link=" + Uri.encode(link) + "&message_id=" + pushData.id));
                intent.setPackage(getPackageName());
            } else if (PushDataFactory.KEY_INBOX.equals(pushData.uriType)) {
                // Here the link itself is sent as the message_id, whereas the deep link passes the
                // push id.
                intent = new Intent("com.melrerel.VIEW_INBOX", Uri.parse("apx://inbox?message_id=" + Uri.encode(link)));
                intent.setPackage(getPackageName());
            } else if (PushDataFactory.KEY_URL_INTERNAL.equals(pushData.uriType)) {
                intent = new Intent(this, FullScreenActivity.class);
                intent.setData(Uri.parse(link));
            } else if (PushDataFactory.KEY_URL.equals(pushData.uriType)) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            } else if (PushDataFactory.KEY_APP_PACKAGE.equals(pushData.uriType)) {
                intent = getPackageManager().getLaunchIntentForPackage(link);
            }
        }
        try {
            if (intent != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                return;
            }
        } catch (ActivityNotFoundException e) {
            // Nothing handles the push's link, so the app itself is opened instead.
        }
        Intent appOpenIntent = UiUtils.getAppOpenIntent(this);
        if (appOpenIntent != null) {
            startActivity(appOpenIntent);
        }
    }
}

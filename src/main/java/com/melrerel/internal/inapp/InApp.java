/*
 * Asks the server which in-app messages an event triggers, and shows web messages over an
 * activity. triggerInAppEvent keeps the triggering context, builds a command carrying this
 * service's action type, sends it and subscribes onResponse to that request's event key. The
 * answer or failure comes back through the event bus, and an answer goes to the subclass's
 * showInApps. The protected show methods display a message full screen or as a banner. The dismiss
 * methods run on the UI thread and share the timer and time fields with the show methods, so those
 * fields describe the most recent modal or banner.
 */
package com.melrerel.internal.inapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melrerel.Melrerel;
import com.melrerel.internal.device.DeviceManager;
import com.melrerel.internal.eventbus.EventBus;
import com.melrerel.internal.eventbus.EventListener;
import com.melrerel.internal.inapp.nativemodel.Behaviour;
import com.melrerel.internal.inapp.nativemodel.Location;
import com.melrerel.internal.logger.Logger;
import com.melrerel.internal.logger.LoggerFactory;
import com.melrerel.internal.network.NetworkManager;
import com.melrerel.internal.network.NetworkRequest;
import com.melrerel.internal.network.NetworkResponse;
import com.melrerel.internal.network.exception.NoNetworkException;
import com.melrerel.internal.network.request.NetworkRequestFactoryProducer;
import com.melrerel.internal.ui.FullScreenActivity;
import com.melrerel.internal.ui.UiUtils;

import java.util.Timer;
import java.util.TimerTask;

import javax.net.ssl.SSLSocketFactory;

/**
 * Base of the in-app services: it asks the server which messages an event triggers, hands the
 * answer to showInApps, and shows web (HTML) messages full screen, as a modal, or as a banner
 * over the current activity.
 */
public abstract class InApp {

    protected final Logger devLog = LoggerFactory.getDevLogger();
    protected final DeviceManager deviceManager;
    protected final EventBus eventBus;
    protected final NetworkManager networkManager;
    protected final NetworkRequestFactoryProducer networkRequestProducer;
    protected final SSLSocketFactory sslSocketFactory;
    /**
     * Copied into every command triggerInAppEvent builds, so a subclass picks web ("inapp") or
     * native ("nativeinapp") messages once, in its constructor.
     */
    private final String actionType;

    /**
     * The context of the last trigger; messages are shown over it, so it must be an activity.
     */
    protected Context context;
    /**
     * Set back to null once dismissed; dismissModalDialog does nothing while it is null or not
     * showing, so a second dismissal is never reported.
     */
    protected AlertDialog modalDialog;
    /**
     * Cancelled on dismissal so that a timeout cannot fire after the user has already closed the
     * message; a Timer runs its task on its own thread, which is why the dismiss methods switch to
     * the UI thread.
     */
    protected Timer timerModal;
    protected Timer timerBanner;
    /**
     * Boxed, so an unset time stays null; each display and dismissal pair is passed to
     * UiUtils.getMessageVisibleTimeStamp when a dismissal or a link click is reported.
     */
    protected Long displayTimeModal;
    protected Long dismissalTimeModal;
    protected Long displayTimeBanner;
    protected Long dismissalTimeBanner;

    /**
     * One listener serves every request: it is subscribed under each request's key and removes
     * itself from that key on the first answer or failure, so each request is handled once.
     */
    private final EventListener<NetworkResponse> onResponse = new EventListener<NetworkResponse>() {
        @Override
        public void onEvent(String key, NetworkResponse response) {
            eventBus.unsubscribe(this, key);
            showInApps(response);
        }

        @Override
        public void onException(String key, Exception exception) {
            eventBus.unsubscribe(this, key);
            devLog.e(exception, "In-app request failed");
        }
    };

    protected InApp(Context context, DeviceManager deviceManager, EventBus eventBus, NetworkManager networkManager,
                    NetworkRequestFactoryProducer networkRequestProducer, SSLSocketFactory sslSocketFactory, String actionType) {
        this.context = context;
        this.deviceManager = deviceManager;
        this.eventBus = eventBus;
        this.networkManager = networkManager;
        this.networkRequestProducer = networkRequestProducer;
        this.sslSocketFactory = sslSocketFactory;
        this.actionType = actionType;
    }

    /**
     * Shows the messages of a server answer.
     */
    public abstract void showInApps(NetworkResponse response);

    /**
     * Asks the server which messages the event triggers; the answer arrives in showInApps.
     */
    public void triggerInAppEvent(Context context, String event) {
        // Kept so that messages from this answer are shown over the activity that triggered them;
        // a later trigger replaces it.
        this.context = context;
        com.melrerel.internal.inapp.api.command.InApp inApp = new com.melrerel.internal.inapp.api.command.InApp(event);
        inApp.actionType = actionType;
        NetworkRequest request = networkRequestProducer.getNetworkRequestFactory(inApp).createNetworkRequest(inApp);
        try {
            // The response event key is built from the returned request id, so the subscription
            // below receives this request's answer only.
            long requestId = networkManager.sendRequest(request, null, sslSocketFactory);
            eventBus.subscribe(onResponse, NetworkManager.EventKeyBuilder.getKey(requestId), NetworkResponse.class);
        } catch (NoNetworkException e) {
            devLog.e(e, "No network for in-app event", event);
        }
    }

    /**
     * A web message, full screen or as a modal, in FullScreenActivity, which reports its own
     * statistics and dismissal.
     */
    protected void showModalTypeDialog(Activity activity, Behaviour behaviour, Location location, String content,
                                       int templateId, String eventId, boolean fullScreen, String trigger) {
        // Start of the visible time that FullScreenActivity's dismissal reporting measures
        // against.
        displayTimeModal = UiUtils.getCurrentTime();
        Intent intent = new Intent(activity, FullScreenActivity.class);
        intent.putExtra(InAppEventService.LANDING_PAGE_HTML, content);
        intent.putExtra(InAppEventService.TEMPLATE_ID, templateId);
        intent.putExtra(InAppEventService.EVENT_ID, eventId);
        // A display time of 0 means the message stays until it is dismissed, and it is passed on
        // as -1; for example, 8 seconds passes 8 and 0 passes -1.
        intent.putExtra(InAppEventService.DISMISSAL_TIME, behaviour.getDisplaySeconds() != 0 ? behaviour.getDisplaySeconds() : -1);
        activity.startActivity(intent);
    }

    /**
     * A web message as a banner at the top (position 0) or bottom of the activity's window. A link
     * in it closes the banner and opens the link.
     */
    protected void showInAppBanner(final Activity activity, Behaviour behaviour, Location location, String content,
                                   int position, final int templateId, final String eventId, String trigger) {
        displayTimeBanner = UiUtils.getCurrentTime();
        final WindowManager windowManager = activity.getWindowManager();
        final WebView webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                if ("apxAction".equalsIgnoreCase(uri.getScheme()) && "dismiss".equalsIgnoreCase(uri.getAuthority())) {
                    dismissBanner(activity, webView, windowManager, templateId, eventId, "user_dismissed", null, true, "ia_message_dismissal");
                } else {
                    dismissBanner(activity, webView, windowManager, templateId, eventId, "user_dismissed", null, false, "ia_message_dismissal");
                    // This callback runs on the UI thread, so dismissBanner's runOnUiThread has
                    // already removed the view and set dismissalTimeBanner by the time the visible
                    // time is computed here.
                    InAppUtil.reportInappEvents(activity, templateId, eventId, "ia_message_landing_page_external",
                            UiUtils.getMessageVisibleTimeStamp(displayTimeBanner, dismissalTimeBanner), null, url);
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                }
                // Returning true keeps the web view from loading any link itself, including the
                // dismiss link.
                return true;
            }
        });
        // Base64 lets loadData take HTML containing characters such as '#' or '%', which it would
        // otherwise read as URL syntax.
        webView.loadData(Base64.encodeToString(content.getBytes(), Base64.NO_PADDING), "text/html", "base64");

        // A sub-panel window sits over its parent activity window and needs that window's token,
        // which is set below.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL);
        params.format = PixelFormat.RGBA_8888;
        // The location's width and height are percentages of the size InAppUtil reports. For
        // example, width 90 of 1080 gives 972 and height 15 of 1920 gives 288; the cast drops any
        // fraction.
        params.width = (int) (location.getWidth() / 100.0 * InAppUtil.getWidth(activity));
        params.height = (int) (location.getHeight() / 100.0 * InAppUtil.getHeight(activity));
        // Position 1 anchors the banner to the bottom; any other value anchors it to the top.
        params.gravity = (position == 1 ? Gravity.BOTTOM : Gravity.TOP) | Gravity.START;
        // Not focusable, so keys and input focus stay with the activity underneath; outside
        // touches are still delivered as events.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        params.token = activity.getWindow().getDecorView().getRootView().getWindowToken();
        windowManager.addView(webView, params);

        // With 0 display seconds no timeout is scheduled and the banner stays until it is
        // dismissed some other way.
        if (behaviour.getDisplaySeconds() != 0) {
            timerBanner = new Timer();
            // Fires on the timer thread after displaySeconds * 1000L milliseconds, for example 10
            // s gives 10000 ms; the long factor keeps the product from overflowing int. It reports
            // a timeout dismissal.
            timerBanner.schedule(new TimerTask() {
                @Override
                public void run() {
                    dismissBanner(activity, webView, windowManager, templateId, eventId, "timeout_expiration", null, true, "ia_message_dismissal");
                }
            }, behaviour.getDisplaySeconds() * 1000L);
        }
        // The displayed statistic is sent only after the view has been added to the window.
        Melrerel.instance().triggerStatistcs(activity, UiUtils.getInAppStatisticsRequestObject(templateId, eventId, "ia_message_displayed", null, null, null));
    }

    /**
     * Closes the modal dialog, if one is showing. With sendStats the dismissal is reported, which
     * also moves the message queue on.
     */
    protected void dismissModalDialog(final Activity activity, final int templateId, final String eventId,
                                      final String reason, final String body, final boolean sendStats) {
        // Dialog work must run on the UI thread, and this may be called from a Timer thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Makes repeat calls do nothing and report nothing, for example a timeout that
                // fires after the user has closed the dialog.
                if (modalDialog == null || !modalDialog.isShowing()) {
                    return;
                }
                modalDialog.dismiss();
                modalDialog = null;
                if (timerModal != null) {
                    timerModal.cancel();
                }
                dismissalTimeModal = UiUtils.getCurrentTime();
                if (sendStats) {
                    InAppUtil.reportInappEvents(activity, templateId, eventId, "ia_message_dismissal",
                            UiUtils.getMessageVisibleTimeStamp(displayTimeModal, dismissalTimeModal), reason, body);
                }
            }
        });
    }

    /**
     * Removes the banner view, if it is showing. With sendStats the given action is reported.
     */
    protected void dismissBanner(final Activity activity, final View view, final WindowManager windowManager, final int templateId,
                                 final String eventId, final String reason, final String body, final boolean sendStats, final String action) {
        // removeView must run on the UI thread, and the timeout calls this from the Timer thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // If the view is already removed or was never added, there is nothing to remove
                // and no second report, so a timeout and a link click cannot both report.
                if (view == null || windowManager == null || !view.isAttachedToWindow()) {
                    return;
                }
                windowManager.removeView(view);
                if (timerBanner != null) {
                    timerBanner.cancel();
                }
                dismissalTimeBanner = UiUtils.getCurrentTime();
                if (sendStats) {
                    InAppUtil.reportInappEvents(activity, templateId, eventId, action,
                            UiUtils.getMessageVisibleTimeStamp(displayTimeBanner, dismissalTimeBanner), reason, body);
                }
            }
        });
    }
}

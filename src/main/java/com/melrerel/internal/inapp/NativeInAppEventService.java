/*
 * Turns a network response into two queues of in-app messages, native and web, and shows them one
 * at a time on the main thread, each after its own delay. showInApps parses the body with Gson,
 * refuses the response while either queue still holds messages, stamps the response's event id on
 * every message, registers a dismissal listener and shows the head of the native queue, or the
 * head of the web queue when there are no native messages. Native messages are drawn here as an
 * AlertDialog (full screen or modal) or as a banner window added through the WindowManager; web
 * messages go to inherited display methods. The dismissal listener advances the native queue and
 * then the web queue, or clears both when the user closes a message, and statistics for display,
 * dismissal and skipped messages are sent through Melrerel.
 */
package com.melrerel.internal.inapp;


import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.melrerel.Melrerel;
import com.melrerel.internal.device.DeviceManager;
import com.melrerel.internal.eventbus.EventBus;
import com.melrerel.internal.inapp.model.APXInboxMessage;
import com.melrerel.internal.inapp.model.InAppMessage;
import com.melrerel.internal.inapp.model.InAppMessageDismissalCallback;
import com.melrerel.internal.inapp.nativemodel.Behaviour;
import com.melrerel.internal.inapp.nativemodel.InAppButton;
import com.melrerel.internal.inapp.nativemodel.Location;
import com.melrerel.internal.inapp.nativemodel.Message;
import com.melrerel.internal.inapp.nativemodel.NativeInAppResponse;
import com.melrerel.internal.network.NetworkManager;
import com.melrerel.internal.network.NetworkResponse;
import com.melrerel.internal.network.request.NetworkRequestFactoryProducer;
import com.melrerel.internal.ui.FullScreenActivity;
import com.melrerel.internal.ui.UiUtils;
import eu.garlatra.customer.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.net.ssl.SSLSocketFactory;

/**
 * Extends InApp and relies on its inherited context, devLog, modalDialog, timers, display
 * timestamps and its dismissModalDialog and dismissBanner methods; the two queues below are the
 * only state this class adds.
 */
public class NativeInAppEventService extends InApp {

    /**
     * The first three values are the codes that Message.getType() is compared with. Other methods
     * in this class compare with the literals 0, 1 and 2 and give them the same meaning: 0 is full
     * screen, 1 is a banner and 2 is a modal.
     */
    private final int  FULLSCREEN_TYPE_INAPP = 0,
                       BANNER_TYPE_INAPP = 1,
                       MODAL_TYPE_INAPP = 2,
                       FULLBACKGROUND = 0,
                       HALFBACKGROUND = 1;

    /**
     * Handed to the InApp constructor as the action type for this service.
     */
    private static final String actionType = "nativeinapp";

    /**
     * Thumbnail size
     */
    private static final int IMAGE_SIZE = 33;

    /**
     * Head-of-queue lists: the message at index 0 is the one shown next. While either list is
     * non-null and non-empty, showInApps treats a message as still in progress and turns new
     * responses away. Both lists are replaced wholesale by the lists parsed from a response.
     */
    private List<Message> nativeInAppMessages;
    private List<InAppMessage> webInAppMessages;

    /**
     * Instantiates a new native in-app event service.
     *  @param context               the context
     * @param deviceManager         the device manager
     * @param bus                   the bus
     * @param networkManager        the network manager
     * @param networkFactoryProducer the network factory producer
     * @param sslSocketFactory      the ssl socket factory
     */
    public NativeInAppEventService(Context context, DeviceManager
            deviceManager, EventBus bus, NetworkManager networkManager,
                                   NetworkRequestFactoryProducer networkFactoryProducer, SSLSocketFactory sslSocketFactory) {
        // All collaborators are stored by InApp; this class adds only the action type.
        super(context, deviceManager, bus, networkManager, networkFactoryProducer, sslSocketFactory, actionType);
    }

    /**
     * Creates a new InAppMessageDismissalCallback and attaches a listener that drives the queues
     * when a message is dismissed. If the user closed the message, the native queue is emptied:
     * every message left in it, and then every web message, is reported as not displayed with
     * session_interrupted_error. For any other dismissal, such as a timeout, the dismissed
     * template is removed and the next native message is shown, or the web queue is advanced once
     * the native queue is empty.
     */
    private void addInAppMessageDismissalCallback() {

        InAppMessageDismissalCallback dismissalCallback = new InAppMessageDismissalCallback();
        dismissalCallback.addOnInAppMessageDismissalCallback(new InAppMessageDismissalCallback.onInAppMessageDismissalCallback() {
            @Override
            public void onInAppMessageDismissalCallback(final int TemplateId, final String EventId, boolean userDismissed) {

                devLog.d("  T", "(native in-app) onInAppMessageDismissalCallback size = " + nativeInAppMessages.size());
                // With no native messages left, the dismissal must belong to a web message, so it
                // is handled in the else branch by the web-queue logic.
                if (isNotNativeListEmpty()) {
                    if (userDismissed) {
                        // The dismissed template is removed first, so the loop that follows
                        // reports only the messages the user never saw.
                        removeNativeMessage(TemplateId);
                        for (int i = 0; i < nativeInAppMessages.size(); i++) {
                            Melrerel.instance().triggerStatistcs(context, UiUtils.getInAppStatisticsRequestObject(nativeInAppMessages.get(i).getTemplateId(), nativeInAppMessages.get(i).getEventId(),
                                    "ia_message_not_displayed", null, "session_interrupted_error", null));
                        }
                        nativeInAppMessages.clear();
                        if (isNotWebListEmpty()) {
                            for (int i = 0; i < webInAppMessages.size(); i++) {
                                Melrerel.instance().triggerStatistcs(context, UiUtils.getInAppStatisticsRequestObject(webInAppMessages.get(i).getTemplate_id(), webInAppMessages.get(i).getEvent_id(),
                                        "ia_message_not_displayed", null, "session_interrupted_error", null));
                            }
                            webInAppMessages.clear();
                        }

                    } else {
                        if (isNotNativeListEmpty()) {
                            removeNativeMessage(TemplateId);
                            if (isNotNativeListEmpty()) {
                                // Shows the new head. The dismissed message's EventId is passed
                                // on, which matches the head's own id because showInApps stamps
                                // the same event id on every queued message.
                                triggerNativeInAppDialog(TemplateId, EventId, nativeInAppMessages.get(0));
                            } else {
                                // Hands over to the web queue. Example: native [A] and web [W1,
                                // W2]. A times out, the native queue becomes empty, web entries
                                // with A's template id are removed, and W1 is shown. When W1 later
                                // times out, the outer else branch removes W1 and shows W2.
                                removeMessageFromWebMessagesList(TemplateId, EventId, userDismissed);
                            }
                        }
                    }
                } else {
                    removeMessageFromWebMessagesList(TemplateId, EventId, userDismissed);
                }
            }
        });
    }

    /**
     * Web-queue version of the dismissal logic. A user dismissal reports every remaining web
     * message as not displayed and clears the queue. Any other dismissal removes the entries with
     * the given template id and shows the new head, if there is one. A null or empty queue is
     * ignored.
     */
    private void removeMessageFromWebMessagesList(final int TemplateId, final String EventId, boolean userDismissed) {
        if (webInAppMessages != null && !webInAppMessages.isEmpty()) {

            devLog.d("  T", "(web in-app) onInAppMessageDismissalCallback size = " + webInAppMessages.size());
            if (userDismissed) {
                removeWebMessage(TemplateId);
                for (int i = 0; i < webInAppMessages.size(); i++) {
                    Melrerel.instance().triggerStatistcs(context, UiUtils.getInAppStatisticsRequestObject(webInAppMessages.get(i).getTemplate_id(), webInAppMessages.get(i).getEvent_id(),
                            "ia_message_not_displayed", null, "session_interrupted_error", null));
                }
                webInAppMessages.clear();
            } else {
                if (isNotWebListEmpty()) {
                    removeWebMessage(TemplateId);
                    if (isNotWebListEmpty()) {
                        triggerWebInAppDialog(TemplateId, EventId, webInAppMessages.get(0));
                    }
                }
            }
        }
    }

    /**
     * True only when the native queue exists and holds at least one message.
     */
    private boolean isNotNativeListEmpty() {
        return nativeInAppMessages != null && !nativeInAppMessages.isEmpty() && nativeInAppMessages.size() > 0;
    }

    /**
     * True only when the web queue exists and holds at least one message.
     */
    private boolean isNotWebListEmpty() {
        return webInAppMessages != null && !webInAppMessages.isEmpty() && webInAppMessages.size() > 0;
    }

    /**
     * Removes from the native queue each entry whose template id equals TemplateId. A message's
     * own id and the id of the dismissed message are compared here.
     */
    private void removeNativeMessage(int TemplateId) {
        devLog.d("  T", "TemplateId received =  " + TemplateId);
        for (int i = 0; i < nativeInAppMessages.size(); i++) {
            devLog.d("  T", "TemplateId''s in the list = " + nativeInAppMessages.get(i).getTemplateId());
            if (TemplateId == nativeInAppMessages.get(i).getTemplateId()) {
                devLog.d("  T", "TemplateId matches in the list ");
                nativeInAppMessages.remove(nativeInAppMessages.get(i));
            }
        }
    }

    /**
     * Same removal as removeNativeMessage, but on the web queue, using getTemplate_id().
     */
    private void removeWebMessage(int TemplateId) {
        devLog.d("  T", "TemplateId received =  " + TemplateId);
        for (int i = 0; i < webInAppMessages.size(); i++) {
            devLog.d("  T", "TemplateId''s in the list = " + webInAppMessages.get(i).getTemplate_id());
            if (TemplateId == webInAppMessages.get(i).getTemplate_id()) {
                devLog.d("  T", "TemplateId matches in the list ");
                webInAppMessages.remove(webInAppMessages.get(i));
            }
        }
    }

    /*
     * parse color from the server.
     * server support color from two color formats: rgba, hex
     * */

    private int tryParseColor(String color) {
        // convert the data to color format
        if (color != null) {
            try {
                // Hex strings go to Color.parseColor. For rgba, the prefix and the closing
                // parenthesis are stripped and the rest is split on commas, so "rgba(255,0,0,0.5)"
                // gives r=255, g=0, b=0 and alpha (int)(255*0.5)=127. A null color, an unknown
                // prefix or a parse failure returns 0. Callers read 0 as "keep the layout's
                // color", which also covers a fully transparent black.
                if (color.startsWith("#")) {
                    return Color.parseColor(color);
                } else if (color.startsWith("rgba")) {
                    final String[] param = color.replace("rgba(", "")
                            .replace(")", "")
                            .split(",");

                    final int r = Integer.parseInt(param[0]);
                    final int g = Integer.parseInt(param[1]);
                    final int b = Integer.parseInt(param[2]);
                    final float a = Float.parseFloat(param[3]);
                    return Color.argb((int) (255 * a), r, g, b);
                }
            } catch (Exception e) {
                devLog.e("errorParsingColor", e.getMessage());

            }
        }
        return 0;
    }

    /**
     * Shows a native full-screen (type 0) or modal (type 2) message as a non-cancelable
     * AlertDialog. It is sized from the location percentages, closes on back, on its close icon or
     * after displaySeconds, and reports ia_message_displayed once it has been shown.
     */
    private void showNativeModalTypeDialog(final Activity ctx, Integer type, Behaviour behaviour, Message message, Location location
            , final int TemplateId, final String EventId) {

        float width, height;

        // Save timestamp for calculating visibility period
        displayTimeModal = UiUtils.getCurrentTime();

        // Block changing screen orientation
        if (type == MODAL_TYPE_INAPP) {
            // Only the modal type locks orientation; the full-screen type is left free to rotate.
            InAppUtil.lockOrientationForAWhile(ctx);
        }

        // The width is a percentage of the screen width: a location width of 80 on a 1080 px
        // screen gives 864 px. The height starts at the full value returned by InAppUtil.getHeight
        // and is scaled only when the percentage differs from 100.
        width = (float) (location.getWidth() / 100.0) * InAppUtil.getWidth(ctx);
        height = InAppUtil.getHeight(ctx);
        // A height of 100 percent keeps the full screen height.
        if (location.getHeight() != 100)
            height *= (float) (location.getHeight() / 100.0);

        // Full-screen messages get the full-screen dialog theme; every other type gets the modal
        // theme.
        AlertDialog.Builder builder = initDialogTheme(ctx, message);
        devLog.d("Modal width = " + width);
        devLog.d("Modal height = " + height);
        LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the dialog supplies the container through builder.setView.
        View dialogView = inflater.inflate(R.layout.dialog_full_screen_2, null);
        initNativeModalDialog(dialogView, ctx, message, height);
        builder.setView(dialogView);
        // The dialog is made non-cancelable below, so back would not close it on its own. This
        // listener routes back through dismissModalDialog as a user dismissal and consumes the
        // key.
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && modalDialog != null && modalDialog.isShowing()) {
                    dismissModalDialog(ctx, TemplateId, EventId, "user_dismissed", null, true);
                    return true;
                } else
                    return false;
            }
        });

        // Any failure while creating or showing the dialog is only printed. In that case no
        // display statistic is sent and no timeout timer is started.
        try {
            modalDialog = builder.create();
            modalDialog.setCancelable(false);
            modalDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // The animation style is written into the window attributes before show(), so it
            // applies to the entrance.
            WindowManager.LayoutParams lp = modalDialog.getWindow().getAttributes();
            lp.windowAnimations = R.style.CustomLeftDialogAnimation;
            modalDialog.show();
            // The computed pixel size is applied after show(), once the dialog's window is in
            // place.
            modalDialog.getWindow().setLayout((int) width, (int) height);
            // Only the modal type gets the rounded-rectangle window background; full screen keeps
            // the theme's background.
            if (message.getType() == MODAL_TYPE_INAPP) {
                modalDialog.getWindow().setBackgroundDrawableResource(R.drawable.round_rectangle);

            }

            // Dismiss modal dialog after displaySeconds
            if (behaviour.getDisplaySeconds() != 0) {
                // TimerTask runs on a Timer thread, not the main thread, so dismissModalDialog is
                // called from that thread. The delay is displaySeconds times 1000, so 5 gives 5000
                // ms; a value of 0 leaves the dialog up until the user closes it.
                timerModal = new Timer();
                timerModal.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        dismissModalDialog(ctx, TemplateId, EventId, "timeout_expiration", null, true);
                    }
                }, behaviour.getDisplaySeconds() * 1000);
            }

            // Reached only when show() did not throw, so a display is recorded only for a dialog
            // that actually appeared.
            Melrerel.instance().triggerStatistcs(ctx, UiUtils.getInAppStatisticsRequestObject(TemplateId, EventId, "ia_message_displayed",
                    null, null, null));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks the dialog theme from the message type: full screen gets its own theme and any other
     * type gets the modal theme.
     */
    private AlertDialog.Builder initDialogTheme(Activity ctx, Message message) {
        if (message.getType() == FULLSCREEN_TYPE_INAPP) {
            return new AlertDialog.Builder(ctx, R.style.FullScreeenDialogTheme);
        } else {
            return new AlertDialog.Builder(ctx, R.style.ModalDialogTheme);
        }
    }

    /**
     * Fills the inflated dialog layout. The template background color is applied only when it
     * parses to a non-zero value. The content template id decides whether the image goes into the
     * background image view or the inline image view. Title, body, close icon and buttons are set
     * up afterwards.
     */
    private void initNativeModalDialog(View dialogView, Activity ctx, final Message message, float height) {

        RelativeLayout inAppContainer = dialogView.findViewById(R.id.inAppContainer);
        if (inAppContainer != null) {
            final int bgColor = tryParseColor(message.getTemplateBackgroundColor());
            if (bgColor != 0) {
                inAppContainer.setBackgroundColor(bgColor);
            }
        }
        // Both background-image variants load into the background image view; every other template
        // uses the inline image view.
        if (message.getContentTemplateId().equals("background-img") || message.getContentTemplateId().equals("full-screen background-img")) {
            loadImage(ctx, R.id.inAppBackgroundImage, dialogView, message, height);

        } else {
            loadImage(ctx, R.id.inAppImage, dialogView, message, height);
        }
        setUpText(ctx, dialogView, R.id.inAppTitle, message.getTitle(), message.getTitleColor());

        setUpText(ctx, dialogView, R.id.inAppContent, message.getContent(), message.getContentColor());

        setUpImageView(ctx, dialogView, R.id.inAppCloseDialog, message);

        initButtonsAction(ctx, dialogView, message);
    }

    /**
     * Only button lists of size 1 or 2 are set up; any other count leaves both button views as the
     * layout defines them. A button whose title is empty is skipped, so setUpButton never makes it
     * visible.
     */
    private void initButtonsAction(Activity ctx, View dialogView, Message message) {
        if (message.getButtons().size() == 1) {
            if (message.getButtons().get(0).getTitle().isEmpty()) {
                //Button is not in use.
            } else {
                setUpButton(ctx, dialogView, R.id.btn1, message.getButtons().get(0), message.getTemplateId(), message.getEventId());
            }
        } else if (message.getButtons().size() == 2) {
            if (message.getButtons().get(0).getTitle().isEmpty()) {
                //Button is not in use.
            } else {
                setUpButton(ctx, dialogView, R.id.btn1, message.getButtons().get(0), message.getTemplateId(), message.getEventId());
            }
            if (message.getButtons().get(1).getTitle().isEmpty()) {
                //Button is not in use.
            } else {
                setUpButton(ctx, dialogView, R.id.btn2, message.getButtons().get(1), message.getTemplateId(), message.getEventId());
            }
        }
    }

    /**
     * Styles one button from its model and routes a click to fireAction with the message's
     * template and event ids. A null model hides the button. Colors that parse to 0 keep the
     * layout defaults.
     */
    private void setUpButton(Activity ctx, View dialogView, int btnId, InAppButton btnMessage, Integer TemplateId, String EventId) {
        Button btn = dialogView.findViewById(btnId);
        if (btnMessage == null) {
            btn.setVisibility(View.GONE);
            return;
        }
        if (btnMessage.getTitle() != null) {
            btn.setText(btnMessage.getTitle());
        }
        int titleColor = tryParseColor(btnMessage.getTitleColor());
        int BgColor = tryParseColor(btnMessage.getBackgroundColor());
        if (titleColor != 0) {
            btn.setTextColor(titleColor);
        }
        if (BgColor != 0) {
            // PorterDuff SRC replaces the drawable's pixels with the color, so the button's shape
            // is filled with the configured background.
            btn.getBackground().setColorFilter(BgColor, PorterDuff.Mode.SRC);
        }
        btn.setVisibility(View.VISIBLE);
        btn.setAllCaps(false);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fireAction(ctx, dialogView, btnMessage.getAction(), btnMessage.getLink(), btnMessage.getOpenInApp(), TemplateId, EventId);
            }
        });
    }

    /**
     * Wires the close icon to a user dismissal of the modal dialog. bringToFront keeps the icon
     * above images that share its parent, including the background image.
     */
    private void setUpImageView(final Activity ctx, View dialogView, int viewResId, final Message message) {
        ImageView view = dialogView.findViewById(viewResId);
        view.bringToFront();
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissModalDialog(ctx, message.getTemplateId(), message.getEventId(), "user_dismissed", null, true);
            }
        });
    }

    /*
     * Sets up texts with all the necessary data
     * */
    private void setUpText(Activity ctx, View dialogView, int viewResId, String txt, String color) {
        // The text is set without a null check, and the color is applied only when tryParseColor
        // returns non-zero.
        TextView view = dialogView.findViewById(viewResId);
        view.setText(txt);
        int textColor = tryParseColor(color);
        if (textColor != 0) {
            view.setTextColor(textColor);
        }
    }

    /**
     * Sizes the image view by message type and layout position, then loads the image URL with
     * Glide.
     */
    private void loadImage(final Activity ctx, final int viewRes, final View dialogView, Message message, float height) {

        final ImageView image = (ImageView) dialogView.findViewById(viewRes);
        image.setVisibility(View.VISIBLE);
        // Full-screen or modal messages at position 1 get an image 33% of the dialog height: 1600
        // px gives 528 px. Banners (type 1) get a square that is 33% of the screen width: 1080 px
        // gives a 356 px side.
        if ((message.getType() == 2 && message.getLocation().getPosition() == 1)
                || (message.getType() == 0 && message.getLocation().getPosition() == 1)) {
            image.getLayoutParams().height = (int) (height * 0.33f);
        } else if (message.getType() == 1) {
            image.getLayoutParams().width = (int) (InAppUtil.getWidth(ctx) * 0.33f);
            image.getLayoutParams().height = image.getLayoutParams().width;
        }
        // No load is started for an Activity that is finishing or destroyed. The request itself
        // uses the application context, so Glide does not tie it to the Activity's lifecycle.
        if (!ctx.isDestroyed() && !ctx.isFinishing()) {
            RequestBuilder request = Glide.with(ctx.getApplicationContext()).asDrawable().load(Uri.parse(message.getImageURL()))
                    .listener(new RequestListener<Drawable>() {

                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                            // A failed load hides the image view so it takes no space. Returning
                            // false lets Glide continue its normal target handling.
                            image.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                            // Returning false lets Glide put the drawable into the view with the
                            // cross-fade set below.
                            return false;
                        }
                    });
            // Cross-fade of 300 ms when the image appears
            DrawableTransitionOptions transitionOptions = new DrawableTransitionOptions();
            transitionOptions.crossFade(new DrawableCrossFadeFactory.Builder(300));
            request.transition(transitionOptions).into(image);
        }
    }

    /**
     * Shows a native banner as a TYPE_APPLICATION_SUB_PANEL window attached to the Activity's
     * window. Position 1 places it at the bottom and any other position at the top. It closes on
     * its close icon or after displaySeconds, and ia_message_displayed is reported right after the
     * view is added.
     */
    private void showNativeBannerTypeDialog(final Activity ctx, Behaviour behaviour, final Message message, Location location, final int position) {

        // Also set for banners because fireAction computes visible time from displayTimeModal and
        // dismissalTimeModal, so banner button actions report the time from this moment.
        displayTimeModal = UiUtils.getCurrentTime();

        //Save banner's display's time
        displayTimeBanner = UiUtils.getCurrentTime();

        // Block changing screen orientation
        InAppUtil.lockOrientationForAWhile(ctx);
        float width, height;
        // Both sizes are percentages of the screen. A width of 100 on 1080 px and a height of 15
        // on 2000 px give 1080 by 300 px before the system bar allowance is added below.
        width = (float) (location.getWidth() / 100.0) * InAppUtil.getWidth(ctx);
        height = (float) (location.getHeight() / 100.0) * InAppUtil.getHeight(ctx);
        int statusBarHeight;
        int navbarHeight;
        final WindowManager.LayoutParams mParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL);
        mParams.format = PixelFormat.RGBA_8888;
        mParams.width = (int) width;
        mParams.height = (int) height;
        navbarHeight = getNavigationBarHeight(ctx);
        // The window grows by the height of the system bar it overlaps: the navigation bar at the
        // bottom, the status bar at the top. The wrapper's margins then push the content off that
        // bar. Example: 300 px plus a 63 px status bar gives a 363 px window.
        if (position == 1) {
            mParams.gravity = Gravity.BOTTOM | Gravity.START;
            statusBarHeight = 0;
            mParams.height += navbarHeight;
        } else {
            statusBarHeight = InAppUtil.getStatusBarHeight(ctx);
            mParams.gravity = Gravity.TOP | Gravity.START;
            mParams.height += statusBarHeight;
        }

        // Not focusable, so key events, back included, keep going to the Activity instead of the
        // banner.
        mParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;

        // A sub-panel window needs the parent window's token; addView depends on the Activity's
        // window being attached.
        mParams.token = ctx.getWindow().getDecorView().getRootView().getWindowToken();

        LayoutInflater bannerInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = bannerInflater.inflate(R.layout.dialog_banner3, null);

        final ConstraintLayout wrapperLayout = view.findViewById(R.id.wrapperLayout);
        if (wrapperLayout != null) {
            final int bgColor = tryParseColor(message.getTemplateBackgroundColor());
            if (bgColor != 0) {
                wrapperLayout.setBackgroundColor(bgColor);
            } else {
                // Unlike the dialog, the banner falls back to white when the template color is
                // missing or unparseable.
                wrapperLayout.setBackgroundColor(Color.WHITE);
            }
        }
        // IMAGE_SIZE is passed as the height. Banners are shown here only for type 1, where
        // loadImage sizes the image from the screen width and does not use this height.
        loadImage(ctx, R.id.bannerImage, view, message, IMAGE_SIZE);

        setUpText(ctx, view, R.id.bannerTitle, message.getTitle(), message.getTitleColor());

        setUpText(ctx, view, R.id.bannerContent, message.getContent(), message.getContentColor());
        // The close view is used without a null check, so it must be present in the banner layout.
        ImageView dismiss = view.findViewById(R.id.bannerInAppCloseDialog);

        initButtonsAction(ctx, view, message);
        final WindowManager finalWindowManager = (WindowManager) ctx.getBaseContext().getSystemService(Context.WINDOW_SERVICE);
        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissBanner(ctx, view, finalWindowManager, message.getTemplateId(), message.getEventId(), "user_dismissed", null, true, "ia_message_dismissal");
            }
        });

        // The top margin equals the status bar allowance added to the window height, so the
        // content keeps its own height below the status bar. At the bottom, statusBarHeight is 0
        // and the bottom margin takes the navigation bar height instead.
        if (position == 0) {
            mParams.windowAnimations = R.style.CustomUpDialogAnimation;
            ViewGroup.MarginLayoutParams params = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.setMargins(0, statusBarHeight, 0, 0);
            wrapperLayout.setLayoutParams(params);
        } else {
            mParams.windowAnimations = R.style.CustomDownDialogAnimation;
            ViewGroup.MarginLayoutParams params = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.setMargins(0, statusBarHeight, 0, navbarHeight);
            wrapperLayout.setLayoutParams(params);

        }
        // Show the banner through the window manager
        final WindowManager windowManager = finalWindowManager;
        // The same WindowManager instance is used to add the view and, later, to dismiss it from
        // the timer and the close button.
        if (windowManager != null) {
            windowManager.addView(view, mParams);
        }
        // Dismiss the banner after displaySeconds
        if (behaviour.getDisplaySeconds() != 0) {
            // Runs on a Timer thread; a displaySeconds value of 0 keeps the banner until the user
            // closes it.
            timerBanner = new Timer();
            timerBanner.schedule(new TimerTask() {
                @Override
                public void run() {
                    dismissBanner(ctx, view, windowManager, message.getTemplateId(), message.getEventId(), "timeout_expiration", null, true, "ia_message_dismissal");
                }
            }, behaviour.getDisplaySeconds() * 1000);
        }
        Melrerel.instance().triggerStatistcs(ctx, UiUtils.getInAppStatisticsRequestObject(message.getTemplateId(), message.getEventId(), "ia_message_displayed",
                null, null, null));
    }

    /**
     * Returns 0 when the platform reports no navigation bar or has no navigation_bar_height
     * dimension. Otherwise it returns that dimension in pixels. getIdentifier returns 0 for a name
     * it cannot find, which is why the id is checked before use.
     */
    private int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        if (!hasNavBar(resources)) {
            return 0;
        }
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    /**
     * True only when the framework's config_showNavigationBar boolean exists and is set.
     */
    private boolean hasNavBar(Resources resources) {
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && resources.getBoolean(id);
    }

    /**
     * Carries out a button action. Each of the four recognised actions (matched ignoring case)
     * first dismisses the modal dialog and the banner, then opens the link and reports an action
     * statistic with the visible time. Any other action string does nothing, and the message stays
     * on screen. The action must not be null.
     */
    private void fireAction(final Activity ctx, final View dialogView, String action, String link, Boolean openInApp, Integer TemplateId, String EventId) {
        if (action.equalsIgnoreCase("landingPage")) {
            dismissModalDialog(ctx, TemplateId, EventId, "user_dismissed", null, false);
            dismissBanner(ctx, dialogView, ctx.getWindowManager(), TemplateId, EventId, "user_dismissed", null, false, "ia_message_dismissal");
            // Landing pages open either inside the app, in FullScreenActivity with the link as its
            // data, or outside it through ACTION_VIEW. An empty link only dismisses the message.
            if (openInApp) {
                if (!TextUtils.isEmpty(link)) {
                    InAppUtil.reportInappEvents(ctx, TemplateId, EventId, "ia_message_landing_page_internal",
                            UiUtils.getMessageVisibleTimeStamp(displayTimeModal, dismissalTimeModal), null, link);
                    Intent landingPageIntent = new Intent(ctx, FullScreenActivity.class);
                    landingPageIntent.setData(Uri.parse(link));
                    // Adds the app's package name as a category, so only activities declaring that
                    // category can match.
                    landingPageIntent.addCategory(context.getApplicationContext().getPackageName());
                    landingPageIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    ctx.startActivity(landingPageIntent);
                }
            } else {
                if (!TextUtils.isEmpty(link)) {
                    InAppUtil.reportInappEvents(ctx, TemplateId, EventId, "ia_message_landing_page_external", UiUtils.getMessageVisibleTimeStamp(displayTimeModal, dismissalTimeModal), null, link);
                    Intent landingPageIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                    context.startActivity(landingPageIntent);
                }
            }
        } else if (action.equalsIgnoreCase("appStore")) {
            dismissModalDialog(ctx, TemplateId, EventId, "user_dismissed", null, false);
            dismissBanner(ctx, dialogView, ctx.getWindowManager(), TemplateId, EventId, "user_dismissed", null, false, "ia_message_dismissal");
            try {
                // The link is treated as a package name. The market: scheme is tried first, and
                // the https store page is the fallback when no activity handles that scheme.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + link)));

            } catch (ActivityNotFoundException anfe) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + link)));

            }
            // Reported whichever of the two intents was started.
            InAppUtil.reportInappEvents(ctx, TemplateId, EventId, "ia_message_app_store", UiUtils.getMessageVisibleTimeStamp(displayTimeModal, dismissalTimeModal), null, link);

        } else if (action.equalsIgnoreCase("deepLink")) {
            dismissModalDialog(ctx, TemplateId, EventId, "user_dismissed", null, false);
            dismissBanner(ctx, dialogView, ctx.getWindowManager(), TemplateId, EventId, "user_dismissed", null, false, "ia_message_dismissal");
            if (!TextUtils.isEmpty(link)) {
                devLog.d("DEEPLINK : Hence pass the link to client App = " + link);
                Intent i = new Intent("com.melrerel.VIEW_DEEPLINK", Uri.parse("apx://deeplink?link=" + Uri.encode(link) + "&message_id="
                        + TemplateId + "&event_trigger=" + EventId));
                i.addCategory(context.getApplicationContext().getPackageName());
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(i);
                InAppUtil.reportInappEvents(ctx, TemplateId, EventId, "ia_message_deep_link", UiUtils.getMessageVisibleTimeStamp(displayTimeModal, dismissalTimeModal), null, link);
            }
        } else if (action.equalsIgnoreCase("dialer")) {
            dismissModalDialog(ctx, TemplateId, EventId, "user_dismissed", null, false);
            dismissBanner(ctx, dialogView, ctx.getWindowManager(), TemplateId, EventId, "user_dismissed", null, false, "ia_message_dismissal");
            if (!TextUtils.isEmpty(link)) {
                int phoneLen = link.length();
                // Only the logged value is masked. "5551234" is logged as "234XXX", and a link of
                // 3 characters or fewer logs just "XXX". The unmasked link is still used for
                // ACTION_DIAL and in the report.
                String tel = "XXX";
                if (phoneLen > 3)
                    tel = link.substring(phoneLen - 3) + "XXX";

                devLog.d("Tel:" + tel);
                Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(link));
                context.startActivity(callIntent);
                InAppUtil.reportInappEvents(ctx, TemplateId, EventId, "ia_message_dial_number", UiUtils.getMessageVisibleTimeStamp(displayTimeModal, dismissalTimeModal), null, link);
            }
        }
    }

    /**
     * Posts the display of a native message to the main looper after delaySeconds times 1000 ms.
     * Type 1 becomes a banner at its location's position, types 0 and 2 become dialogs, and any
     * other type shows nothing. The inherited context is cast to Activity, so it must be one.
     */
    private void triggerNativeInAppDialog(final int TemplateId, final String EventId, final Message inAppMessage) {
        devLog.d("  T", "showNativeInAppMessages size = " + nativeInAppMessages.size());

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (inAppMessage.getType() == 1) {
                    showNativeBannerTypeDialog((Activity) context, inAppMessage.getBehaviour(), inAppMessage, inAppMessage.getLocation(), inAppMessage.getLocation().getPosition());
                } else if (inAppMessage.getType() == 0 || inAppMessage.getType() == 2) {
                    showNativeModalTypeDialog((Activity) context, inAppMessage.getType(), inAppMessage.getBehaviour(), inAppMessage,
                            inAppMessage.getLocation(), inAppMessage.getTemplateId(), EventId);
                }
            }
        }, inAppMessage.getBehaviour().getDelaySeconds() * 1000);

    }

    /**
     * Posts a web message to the inherited display methods after the same delay. Types 0 and 2
     * both use showModalTypeDialog, with true for full screen and false for modal; type 1 uses
     * showInAppBanner. The message's event key is passed through unchanged.
     */
    private void triggerWebInAppDialog(final int TemplateId, final String EventId, final InAppMessage inAppMessage) {
        devLog.d("  T", "triggerWebInAppDialog size = " + webInAppMessages.size());

        final String triger = inAppMessage.getEvent_key();

        if (inAppMessage.getType() == 0) {
            devLog.d("  T", "show full screen");

            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (inAppMessage != null)
                        showModalTypeDialog((Activity) context, inAppMessage.getBehaviour(),
                                inAppMessage.getLocation(), inAppMessage.getContent(), inAppMessage.getTemplate_id(),
                                EventId, true, triger);
                }
            }, inAppMessage.getBehaviour().getDelaySeconds() * 1000);
        } else if (inAppMessage.getType() == 1) {
            devLog.d("  T", "show banner");

            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Only the banner path catches exceptions, logging them instead of letting
                    // them reach the main looper.
                    try {
                        if (inAppMessage != null) {
                            showInAppBanner((Activity) context, inAppMessage.getBehaviour(),
                                    inAppMessage.getLocation(), inAppMessage.getContent(),
                                    inAppMessage.getLocation().getPosition(), inAppMessage.getTemplate_id(),
                                    EventId, triger);
                        }
                    } catch (Exception ex) {
                        devLog.d("inAppCrash" + ex.getMessage());
                    }
                }
            }, inAppMessage.getBehaviour().getDelaySeconds() * 1000);

        } else if (inAppMessage.getType() == 2) {
            devLog.d("  T", "Show modal");
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (inAppMessage != null)
                        showModalTypeDialog((Activity) context, inAppMessage.getBehaviour(),
                                inAppMessage.getLocation(), inAppMessage.getContent(), inAppMessage.getTemplate_id(),
                                EventId, false, triger);
                }
            }, inAppMessage.getBehaviour().getDelaySeconds() * 1000);
        }
    }


    /**
     * Chooses the web or native queue from the inbox message's isNativeInApp flag. It creates that
     * queue if it does not exist, appends a new model and shows the queue's head. The head is the
     * appended entry only when the queue was empty beforehand.
     */
    public void showInAppForInbox(Context context, APXInboxMessage message) {
        if (!message.isNativeInApp()) {
            if (webInAppMessages == null) {
                webInAppMessages = new ArrayList<>();
            }
            webInAppMessages.add(new InAppMessage());
            triggerWebInAppDialog(webInAppMessages.get(0).getTemplate_id(), "3232", webInAppMessages.get(0));
        } else {
            if(nativeInAppMessages == null){
                nativeInAppMessages = new ArrayList<>();
            }
            nativeInAppMessages.add(new Message());
            triggerNativeInAppDialog(nativeInAppMessages.get(0).getTemplateId(),"3232",nativeInAppMessages.get(0));
        }
    }

    /**
     * Entry point for a fetched response. It refuses the whole response while a queue is busy.
     * Otherwise it makes the parsed lists the new queues and starts showing them; they are emptied
     * later only by the dismissal listener or by the catch block below.
     */
    @Override
    public void showInApps(final NetworkResponse response) {

        // Set once this response's messages are taken as the queues.
        boolean taken = false;
        try {
            NativeInAppResponse inAppResponse = new Gson().fromJson(response.getBody(), NativeInAppResponse.class);
            if (inAppResponse != null && inAppResponse.getNativeMessages() != null) {
                // While a native run is busy, every native message in the response is reported
                // with other_message_displaying. While only a web run is busy, the response's web
                // messages are reported instead. In both cases nothing from the response is
                // queued.
                if (nativeInAppMessages != null && !nativeInAppMessages.isEmpty()) {
                    for (int i = 0; i < inAppResponse.getNativeMessages().size(); i++) {
                        Melrerel.instance().triggerStatistcs(context, UiUtils.getInAppStatisticsRequestObject(inAppResponse.getNativeMessages().get(i).getTemplateId(), inAppResponse.getEventId(),
                                "ia_message_not_displayed", null, "other_message_displaying", null));
                    }
                    return;
                } else if (webInAppMessages != null && !webInAppMessages.isEmpty()) {
                    for (int i = 0; i < inAppResponse.getWebMessages().size(); i++) {
                        Melrerel.instance().triggerStatistcs(context, UiUtils.getInAppStatisticsRequestObject(inAppResponse.getWebMessages().get(i).getTemplate_id(), inAppResponse.getEventId(),
                                "ia_message_not_displayed", null, "other_message_displaying", null));
                    }
                    return;
                }
                // From here the parsed lists themselves are the queues, so the dismissal listener
                // removes from and clears these same list objects.
                nativeInAppMessages = inAppResponse.getNativeMessages();
                webInAppMessages = inAppResponse.getWebMessages();
                taken = true;

                if (webInAppMessages != null && !webInAppMessages.isEmpty()) {
                    // Every queued web message carries the response's event id, which later
                    // dismissal handling passes on when the next message is shown.
                    for (int i = 0; i < webInAppMessages.size(); i++) {
                        webInAppMessages.get(i).setEvent_id(inAppResponse.getEventId());
                    }
                    webInAppMessages.get(0).setEvent_id(inAppResponse.getEventId());
                    addInAppMessageDismissalCallback();

                }
                if (nativeInAppMessages != null && !nativeInAppMessages.isEmpty()) {
                    // The same event id stamping for the native queue; native messages are always
                    // shown before any web message.
                    for (int i = 0; i < nativeInAppMessages.size(); i++) {
                        nativeInAppMessages.get(i).setEventId(inAppResponse.getEventId());
                    }
                    nativeInAppMessages.get(0).setEventId(inAppResponse.getEventId());
                    /*1.in case there is no more native in-app will trigger web message*/
                    addInAppMessageDismissalCallback();
                    triggerNativeInAppDialog(nativeInAppMessages.get(0).getTemplateId(), inAppResponse.getEventId(), nativeInAppMessages.get(0));
                } else {
                    // Reached when there are no native messages. The web list is used here without
                    // a null check, so the response must contain it in that case.
                    if (webInAppMessages.size() > 0) {
                        triggerWebInAppDialog(webInAppMessages.get(0).getTemplate_id(), inAppResponse.getEventId(), webInAppMessages.get(0));
                    }
                }
            }
        } catch (Exception ex) {
            // Any parse or display error is printed. Messages taken but never shown (one without
            // behaviour or location data) would never be dismissed, so the queues let them go, or
            // every later response would be turned away.
            ex.printStackTrace();
            // taken is set only after both lists were assigned, so a failure that happened before
            // that point leaves any earlier queues as they were.
            if (taken) {
                nativeInAppMessages = null;
                webInAppMessages = null;
            }
        }
    }

}

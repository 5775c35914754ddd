/*
 * Receives in-app message responses, keeps their messages as a pending queue, and shows them one
 * at a time on the main thread. showInApps parses the body with Gson. If no queue is pending, the
 * messages become the queue, each is stamped with the response's event id, a dismissal listener is
 * registered, and the first message is shown. A response that arrives while a queue is pending is
 * not shown; each of its messages is reported to statistics as not displayed. On each dismissal
 * the listener drops the dismissed template and shows the new head, or, for a whole-session
 * dismissal, reports and clears everything left.
 */
package com.melrerel.internal.inapp;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.melrerel.Melrerel;
import com.melrerel.internal.device.DeviceManager;
import com.melrerel.internal.eventbus.EventBus;
import com.melrerel.internal.inapp.model.InAppMessage;
import com.melrerel.internal.inapp.model.InAppMessageDismissalCallback;
import com.melrerel.internal.inapp.nativemodel.NativeInAppResponse;
import com.melrerel.internal.logger.Logger;
import com.melrerel.internal.logger.LoggerFactory;
import com.melrerel.internal.network.NetworkManager;
import com.melrerel.internal.network.NetworkResponse;
import com.melrerel.internal.network.request.NetworkRequestFactoryProducer;
import com.melrerel.internal.ui.UiUtils;
import com.google.gson.Gson;

import java.util.List;

import javax.net.ssl.SSLSocketFactory;

public class InAppEventService extends InApp {

    public static final String EVENT_ID = "html_encoded_string#landing_page_eventId";
    public static final String LANDING_PAGE_HTML = "html_encoded_string#landing_page_load_html";
    public static final String TEMPLATE_ID = "html_encoded_string#landing_page_template_id";
    public static final String DISMISSAL_TIME = "html_encoded_string#landing_page_dismissal_time";
    public static final String ABOUT_BLANK = "about:blank";
    private static final String actionType = "inapp";
    private final Logger devLog = LoggerFactory.getDevLogger();
    private Logger log = LoggerFactory.getLogger();
    /**
     * Codes compared with InAppMessage.getType(). Type 1 also needs a location position of 0 (top)
     * or 1 (bottom). Any other type or position shows nothing.
     */
    private final int FULLSCREEN_TYPE_INAPP = 0;
    private final int BANNER_TYPE_INAPP = 1;
    private final int MODAL_TYPE_INAPP = 2;
    private final int BANNER_POSITION_TOP = 0;
    private final int BANNER_POSITION_BOTTOM = 1;

    /**
     * Replaced by every showInApps call that parses a response, even when that response's messages
     * are not shown.
     */
    private NativeInAppResponse inAppResponse;
    /**
     * Pending queue, whose head is the message on screen or about to be. Null or empty means the
     * next response may take over.
     */
    private List<InAppMessage> inAppResponseMessagesList;

    private InAppMessageDismissalCallback inAppMessageDismissalCallback;

    public InAppEventService(Context mContext,
                             DeviceManager deviceManager,
                             EventBus eventBus,
                             NetworkManager networkManager,
                             NetworkRequestFactoryProducer networkRequestProducer,
                             SSLSocketFactory sslSocketFactory) {
        super(mContext, deviceManager, eventBus, networkManager, networkRequestProducer, sslSocketFactory, actionType);

    }


    @Override
    public void showInApps(NetworkResponse response) {

        // The messages of this response once they are taken as the pending list.
        List<InAppMessage> taken = null;
        try {
            // A body that Gson cannot map throws here and is caught below with taken still null,
            // so the queue is left as it was.
            NativeInAppResponse inapp = new Gson().fromJson(response.getBody(), NativeInAppResponse.class);
            this.inAppResponse = inapp;
            if (inAppResponse == null || inAppResponse.getMessages() == null) {
                return;
            }
            if (inAppResponseMessagesList == null || inAppResponseMessagesList.isEmpty()) {
                // The queue is the same list object the response holds, so the removals made on
                // dismissal change that list.
                inAppResponseMessagesList = taken = inAppResponse.getMessages();
                // An empty message list still becomes the queue, but because it is empty the next
                // response can take over.
                if (!inAppResponseMessagesList.isEmpty()) {
                    for (int i = 0; i < inAppResponseMessagesList.size(); i++) {
                        inAppResponseMessagesList.get(i).setEvent_id(inAppResponse.getEventId());
                    }
                    inAppResponseMessagesList.get(0).setEvent_id(inAppResponse.getEventId());
                    // Each accepted response gets a fresh callback object in the field, replacing
                    // the previous one.
                    addInAppMessageDismissalCallback();

                    showInAppMessages(inAppResponseMessagesList.get(0).getTemplate_id(), inAppResponse.getEventId(), inAppResponseMessagesList.get(0));
                }
            } else {
                // For example, with two messages queued, a response carrying three more sends
                // three "ia_message_not_displayed" statistics with reason
                // "other_message_displaying" and leaves the queue unchanged.
                for(int i=0;i<inAppResponse.getMessages().size();i++) {
                    Melrerel.instance().triggerStatistcs(context, UiUtils.getInAppStatisticsRequestObject(inAppResponse.getMessages().get(i).getTemplate_id(),
                            inAppResponse.getEventId(), "ia_message_not_displayed",
                            null,"other_message_displaying", null));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Messages taken but never shown (one without behaviour or location data) would never
            // be dismissed, so they are let go, or every later response would be turned away.
            if (taken != null) {
                inAppResponseMessagesList = null;
            }
        }

    }


    /**
     * The listener reads inAppResponseMessagesList when a dismissal happens, so it acts on
     * whatever queue is current at that time.
     */
    private void addInAppMessageDismissalCallback() {
        inAppMessageDismissalCallback = new InAppMessageDismissalCallback();
        inAppMessageDismissalCallback.addOnInAppMessageDismissalCallback(new InAppMessageDismissalCallback.onInAppMessageDismissalCallback() {
            @Override
            public void onInAppMessageDismissalCallback(int templateId, String eventId, boolean wholeSessionDissmiss) {
                devLog.d("  T", "onInAppMessageDismissalCallback size = " + inAppResponseMessagesList.size());
                // The dismissed template is removed first, so only messages never shown are
                // reported as "session_interrupted_error". The queue is then emptied, which lets
                // the next response take over.
                if (wholeSessionDissmiss) {
                    removeElementFromMessages(templateId);
                    for(int j=0;j<inAppResponseMessagesList.size();j++) {
                        Melrerel.instance().triggerStatistcs(context, UiUtils.getInAppStatisticsRequestObject(inAppResponseMessagesList.get(j).getTemplate_id(),
                                inAppResponseMessagesList.get(j).getEvent_id(), "ia_message_not_displayed",
                                null,"session_interrupted_error", null));
                    }
                    inAppResponseMessagesList.clear();
                } else if (isNotListEmpty()) {
                    // Otherwise the new head is shown. If the removal empties the queue, nothing
                    // more is shown and the queue is free for the next response.
                    removeElementFromMessages(templateId);
                    if (isNotListEmpty()) {
                        showInAppMessages(templateId, eventId, inAppResponseMessagesList.get(0));
                    }
                }
            }
        });
    }


    /**
     * True when the queue exists and holds at least one message.
     */
    private boolean isNotListEmpty() {
        return inAppResponseMessagesList != null && !inAppResponseMessagesList.isEmpty() && inAppResponseMessagesList.size() > 0;
    }


    /**
     * Removes from the queue the entries whose int template id equals templateId, found by walking
     * the list forward.
     */
    private void removeElementFromMessages(int templateId) {
        devLog.d("  T", "TemplateId received =  " + templateId);
        for (int i = 0; i < inAppResponseMessagesList.size(); i++) {
            devLog.d("  T", "TemplateId''s in the list = " + inAppResponseMessagesList.get(i).getTemplate_id());
            if (templateId == inAppResponseMessagesList.get(i).getTemplate_id()) {
                devLog.d("  T", "TemplateId matches in the list ");
                inAppResponseMessagesList.remove(inAppResponseMessagesList.get(i));
            }
        }
    }


    /**
     * Picks the display call from the message type and, for banners, from the position, then posts
     * it to the main looper after the message's delay. For example, getDelaySeconds() of 3 gives 3
     * * 1000 = 3000 ms, and 0 runs it on the next loop pass. Fullscreen and modal both use
     * showModalTypeDialog and differ only in the boolean passed, true for fullscreen.
     */
    private void showInAppMessages(int templateId, String eventId, final InAppMessage inAppMessage) {
        devLog.d("  T", "showInAppMessages size = " + inAppResponseMessagesList.size());
        // The message's event key is passed through to the display call as its trigger.
        final String triger = inAppMessage.getEvent_key();
        if (inAppMessage.getType() == FULLSCREEN_TYPE_INAPP) {
            devLog.d("  T", "show full screen " + inAppResponseMessagesList.size());
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (inAppMessage != null) {
                        // The cast needs the service's context to be an Activity. Exceptions from
                        // this dialog call are not caught here, whereas the banner runnables catch
                        // and log them.
                        showModalTypeDialog((Activity) context, inAppMessage.getBehaviour(), inAppMessage.getLocation(), inAppMessage.getContent(), inAppMessage.getTemplate_id(), eventId, true, triger);
                    }
                }
            }, (inAppMessage.getBehaviour().getDelaySeconds() != 0) ? inAppMessage.getBehaviour().getDelaySeconds() * 1000 : 0);

        } else if (inAppMessage.getType() == BANNER_TYPE_INAPP) {
            if (inAppMessage.getLocation().getPosition() == BANNER_POSITION_TOP) {
                devLog.d("  T", "show banner top = " + inAppResponseMessagesList.size());
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Banner errors, including a failed Activity cast, are caught and only
                        // logged, so the message stays at the head of the queue without being
                        // shown.
                        try {
                            if (inAppMessage != null) {
                                showInAppBanner((Activity) context, inAppMessage.getBehaviour(), inAppMessage.getLocation(), inAppMessage.getContent(), inAppMessage.getLocation().getPosition(), inAppMessage.getTemplate_id(), eventId, triger);
                            }
                        } catch (Exception ex) {
                            devLog.d("inAppCrash" + ex.getMessage());
                        }
                    }
                }, (inAppMessage.getBehaviour().getDelaySeconds() != 0) ? inAppMessage.getBehaviour().getDelaySeconds() * 1000 : 0);

            } else if (inAppMessage.getLocation().getPosition() == BANNER_POSITION_BOTTOM) {
                devLog.d("  T", "show banner bottom  = " + inAppResponseMessagesList.size());
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (inAppMessage != null) {
                            try {
                                showInAppBanner((Activity) context, inAppMessage.getBehaviour(), inAppMessage.getLocation(), inAppMessage.getContent(), inAppMessage.getLocation().getPosition(), inAppMessage.getTemplate_id(), eventId, triger);
                            } catch (Exception ex) {
                                devLog.d("inAppCrash" + ex.getMessage());
                            }

                        }
                    }
                }, (inAppMessage.getBehaviour().getDelaySeconds() != 0) ? inAppMessage.getBehaviour().getDelaySeconds() * 1000 : 0);

            }
        } else if (inAppMessage.getType() == MODAL_TYPE_INAPP) {
            devLog.d("  T", "Show Modal size = " + inAppResponseMessagesList.size());
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (inAppMessage != null) {
                        showModalTypeDialog((Activity) context, inAppMessage.getBehaviour(), inAppMessage.getLocation(), inAppMessage.getContent(), inAppMessage.getTemplate_id(), eventId, false, triger);
                    }
                }
            }, (inAppMessage.getBehaviour().getDelaySeconds() != 0) ? inAppMessage.getBehaviour().getDelaySeconds() * 1000 : 0);
        }
    }

}

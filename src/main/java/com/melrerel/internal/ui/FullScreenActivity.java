/*
 * Shows an in-app message or landing page in a WebView and turns every link tapped inside it into
 * an action. onCreate loads either base64-encoded HTML from the intent extras or a URL from the
 * intent data, and onNewIntent reloads a new URL into the same instance. shouldOverrideUrlLoading
 * catches each navigation: apxAction URLs are dispatched by authority to dismiss, store,
 * deep-link, landing-page or custom handlers, and any other URL opens outside. Each path reports
 * statistics through Melrerel.instance() and the dismissal listener, using the shared displayTime
 * and dismissalTime. An optional Timer closes the message by itself after displaySeconds.
 */
package com.melrerel.internal.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.melrerel.Melrerel;
import com.melrerel.internal.inapp.model.InAppMessageDismissalCallback;
import com.melrerel.internal.logger.Logger;
import com.melrerel.internal.logger.LoggerFactory;
import eu.garlatra.customer.R;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The message HTML and its action links are shown in one WebView; a ProgressBar covers it until a
 * real page has finished loading.
 */
public class FullScreenActivity extends Activity {
    public static final String ABOUT_BLANK = "about:blank";
    private static Logger log;
    private static Logger devLog;
    /**
     * Action names are matched case-insensitively against the authority of an apxAction URL, whose
     * scheme is APX_ACTION.
     */
    private final String DEEPLINK   = "deepLink";
    private final String DISMISS    = "dismiss";
    private final String CUSTOM     = "custom";
    private final String APP_STORE  = "appStore";
    private final String LANDING_PAGE="landingPage";
    private final String APX_ACTION = "apxAction";
    /**
     * Prefixes for the URIs sent to the host app; the encoded link is appended to them, followed
     * by "&message_id=" and the template id.
     */
    private final String APX_DEEPLINK_STRING = "apx://deeplink?link=";
    private final String APX_CUSTOM_DEEPLINK_STRING = "apx://custom?link=";
    private final String APX_INBOX_DEEPLINK_STRING = "apx://inbox?message_id=";
    /**
     * Intent actions used to hand deep links and custom links to the host app.
     */
    private final String APX_LAUNCH_DEEPLINK_ACTION = "com.melrerel.VIEW_DEEPLINK";
    private final String APX_LAUNCH_CUSTOM_ACTION = "com.melrerel.VIEW_CUSTOM_LINKS";
    private final String APX_LAUNCH_INBOX_ACTION = "com.melrerel.VIEW_INBOX";

    private ProgressBar progressBar;
    private WebView webView;

    /**
     * Stays -1 unless the extras supply a template id; it goes into every statistics request and
     * into the message_id of forwarded links.
     */
    private int templateId = -1;
    /**
     * -1 means no auto-close timer, and close then sends no dismissal statistics.
     */
    private int displaySeconds = -1;
    /**
     * Empty means a plain landing page loaded from a URL; close uses this to decide between the
     * message path and the relaunch-the-app path.
     */
    private String eventId = "";
    /**
     * Set once in onCreate; the visible duration in every report runs from here.
     */
    private Long displayTime;
    /**
     * Updated on every close and every intercepted link, so durations end at the user's action.
     */
    private Long dismissalTime;
    private Timer timer;
    /**
     * Rebuilt by each apxAction handler from the query of the tapped URL.
     */
    private Map<String, List<String>> queryPairs;

    static {
        log = LoggerFactory.getLogger();
        devLog = LoggerFactory.getDevLogger();
    }

    public void close(View view) {
        close("user_dismissed", null,true);
    }

	/**
	 * Ends the screen in one of two ways. With an eventId, the timer is cancelled and the activity
	 * finishes, and an ia_message_dismissal report follows only when a timer was configured and
	 * sendStats is true. Without one, the app's open intent is started first if this activity is
	 * the task root, and then the activity finishes.
	 */
	private void close(String eventData, String bodyData, boolean sendStats) {
    	dismissalTime = UiUtils.getCurrentTime();
    	if (!TextUtils.isEmpty(eventId)) {
            // Cancelling stops a pending timeout from closing the activity again and sending a
            // second, timeout_expiration report.
            if(timer != null)
                timer.cancel();
            finish();
            // For example, displaySeconds -1 or a click handler that passes sendStats false skips
            // this report, because the click was already reported.
            if(displaySeconds != -1 && sendStats) {
                closeFullScreenStatistics(templateId,eventId,eventData,bodyData);
            }
        } else {
            if(isTaskRoot()){
                Intent intent = UiUtils.getAppOpenIntent(this);
                if(intent != null) {
                    startActivity(intent);
                }
            }
            finish();
        }

    }

    /**
     * The duration is worked out by UiUtils from displayTime and the dismissalTime just set by
     * close.
     */
    private void closeFullScreenStatistics(int templateId, String eventId, String eventData, String bodyData) {
        reportInappEvents(this, templateId, eventId, "ia_message_dismissal",UiUtils.getMessageVisibleTimeStamp(displayTime,dismissalTime),eventData,bodyData);
    }

    /**
     * Sends the statistics request, then tells the dismissal listener, if one is set, whether the
     * message ended in a click-through. The five landing-page, store, deep-link and custom
     * triggers pass true; every other trigger passes false, such as ia_message_dismissal or
     * ia_message_not_displayed.
     */
    private void reportInappEvents(Context context, int templateId, String eventId, String trigger, Long duration, String eventData, String bodyData) {
        Melrerel.instance().triggerStatistcs(context, UiUtils.getInAppStatisticsRequestObject(templateId, eventId, trigger, duration, eventData,bodyData));
        if(trigger.equalsIgnoreCase("ia_message_landing_page_internal") || trigger.equalsIgnoreCase("ia_message_landing_page_external") ||
                trigger.equalsIgnoreCase("ia_message_app_store") || trigger.equalsIgnoreCase("ia_message_deep_link") ||
                trigger.equalsIgnoreCase("ia_message_custom_action")) {
            if(InAppMessageDismissalCallback.getInAppMessageDismissalListener()!=null){
                InAppMessageDismissalCallback.getInAppMessageDismissalListener().onInAppMessageDismissalCallback(templateId,eventId,true);
            }
        } else {
            if(InAppMessageDismissalCallback.getInAppMessageDismissalListener()!=null){
                InAppMessageDismissalCallback.getInAppMessageDismissalListener().onInAppMessageDismissalCallback(templateId,eventId,false);
            }
        }
    }

    /**
     * Accepts null or empty input as false, http and https always, and file URLs only when their
     * canonical path lies inside the cache directory. Canonicalizing resolves "..", so a file path
     * that climbs out of the cache folder fails. The trailing separator stops a sibling folder
     * whose name starts with the cache folder's name from matching.
     */
    private boolean isLoadableUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            return true;
        }
        if ("file".equalsIgnoreCase(scheme) && uri.getPath() != null) {
            try {
                String base = getCacheDir().getCanonicalPath() + File.separator;
                return new File(uri.getPath()).getCanonicalPath().startsWith(base);
            } catch (IOException e) {
                return false;
            }
        }
        return false;
    }

    /**
     * Splits a raw, still-encoded query on "&" and cuts each pair at its first "=". Keys and
     * values are URL-decoded as UTF-8, and repeated keys collect their values in order. For
     * example, "link=a%20b&x" gives {link: ["a b"], x: [null]}. A null query makes split throw
     * NullPointerException, which the callers' catch-all handlers absorb.
     */
    private Map<String, List<String>> splitQuery(String url) throws UnsupportedEncodingException {
        final Map<String, List<String>> query_pairs = new LinkedHashMap<String, List<String>>();
        for (String pair : url.split("&")) {
            int idx = pair.indexOf("=");
            // A pair with no "=", or one that starts with "=", keeps the whole pair as its key
            // without decoding.
            final String key = idx > 0 ? URLDecoder.decode(pair.substring(0, idx), "UTF-8") : pair;
            if (!query_pairs.containsKey(key)) {
                query_pairs.put(key, new LinkedList<String>());
            }
            // Nothing after the "=" gives a null value, not an empty string.
            final String value = idx > 0 && pair.length() > idx + 1 ? URLDecoder.decode(pair.substring(idx + 1), "UTF-8") : null;
            query_pairs.get(key).add(value);
            devLog.d("  key= " + key);   devLog.d("  value= " + value);
        }
        return query_pairs;
    }

    /**
     * Back works like the close button: a user dismissal with statistics.
     */
    @Override
    public void onBackPressed() {
        close("user_dismissed", null,true);
    }

    /**
     * Builds the window, configures the WebView and its clients, reads the launching intent, and
     * starts the optional auto-close timer.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		// Android only allows window features to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
				WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        setContentView(R.layout.activity_landing_page);

        displayTime = UiUtils.getCurrentTime();
        progressBar =  findViewById(R.id.melrerel_default_inbox_message_progress_bar);
        webView = (WebView) findViewById(R.id.melrerel_default_landing_page_webview);
        // The WebView stays hidden behind the progress bar until onPageFinished reveals it.
        progressBar.setVisibility(View.VISIBLE);
        WebSettings webSettings = webView.getSettings();
        webView.setVisibility(View.GONE);
        devLog.d("webview hidden");

        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setDomStorageEnabled(true);
        webView.setVerticalScrollBarEnabled(true);
        webView.setHorizontalScrollBarEnabled(true);

        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // The cache directory is also the only folder whose files isLoadableUrl lets the WebView
        // load.
        File _storagePath = this.getCacheDir();
        if(!_storagePath.exists()) {
            _storagePath.mkdirs();
        }

        webView.getSettings().setAllowFileAccess(true);
        // Cached resources are used even when they have expired, and the network is used only when
        // nothing is cached.
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        WebViewClient webViewClient = new WebViewClient(){

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Skipping about:blank matters because onNewIntent loads it to clear the old page;
                // revealing the view then would show an empty page while the next URL loads.
                if(!ABOUT_BLANK.equals(url)) {
                    progressBar.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                }
                devLog.d("page loaded, show webview", url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Fires for every page start, about:blank included, and reports
                // ia_message_displayed with no duration.
                Melrerel.instance().triggerStatistcs(FullScreenActivity.this, UiUtils.getInAppStatisticsRequestObject(templateId,eventId, "ia_message_displayed",null, null,null));
            }
			@Override
			public void onReceivedError(WebView view, int errorCode,
										String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				// close runs first so that dismissalTime is set before the not-displayed report
				// computes its duration; the failing URL goes into the body data.
				close("content_load_error", null,true);
				reportInappEvents(FullScreenActivity.this, templateId,eventId,"ia_message_not_displayed",UiUtils.getMessageVisibleTimeStamp(displayTime,dismissalTime),"content_load_error",failingUrl);
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// Same closing and reporting as a load error; handler.cancel() then refuses the
				// certificate, so the page never loads.
				close("content_load_error", null,true);
				reportInappEvents(FullScreenActivity.this, templateId,eventId,"ia_message_not_displayed",UiUtils.getMessageVisibleTimeStamp(displayTime,dismissalTime),"content_load_error",null);
				handler.cancel();
			}

			@Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                String protocol,authority,path,query,link ;
                Uri uri = Uri.parse(url);
                protocol = uri.getScheme();
                authority = uri.getAuthority();
                path = uri.getPath(); query = uri.getEncodedQuery();
                // getQueryParameter gives an already-decoded link; only the deep-link report uses
                // it, while the other branches use the splitQuery value.
                link = uri.getQueryParameter("link");
                devLog.d("protocol = " + protocol);
                devLog.d("server = " + authority);
                devLog.d("path = " + path);
                devLog.d("query = " + query);
                devLog.d("link = " + link);
                dismissalTime = UiUtils.getCurrentTime();
                // An apxAction URL with an empty or unknown authority does nothing and leaves the
                // message open.
                if(!TextUtils.isEmpty(protocol) && protocol.equalsIgnoreCase(APX_ACTION)){
                    // Check for apxAction
                    if(!TextUtils.isEmpty(authority)){
                        if(authority.equalsIgnoreCase(DISMISS)){
                            close("user_dismissed", null,true);
                        } else if(authority.equalsIgnoreCase(APP_STORE)){
                            try {
                                queryPairs = splitQuery(query);
                                String linkUrl = "";
                                for (Map.Entry<String, List<String>> entry : queryPairs.entrySet()) {
                                    devLog.d("  MAP Key = " + entry.getKey() +",  " +" MAP Value = "+ entry.getValue());
                                    if(!TextUtils.isEmpty(entry.getKey())){
                                        if(entry.getKey().equalsIgnoreCase("link")){
                                            // The value list is flattened through toString, so
                                            // ["com.example.app"] becomes "com.example.app", and
                                            // repeated link keys would give "a, b".
                                            linkUrl = entry.getValue().toString().replace("[", "").replace("]","");
                                        }
                                    }
                                }
                                if(!TextUtils.isEmpty(linkUrl)){
                                    reportInappEvents(FullScreenActivity.this,templateId,eventId,"ia_message_app_store",UiUtils.getMessageVisibleTimeStamp(displayTime,dismissalTime),null,linkUrl);
                                    devLog.d("AppStore : Hence, Open the playstore for this packageName = "+linkUrl);

                                    try{
                                        // The market: scheme needs a store app; when none handles
                                        // it, ActivityNotFoundException sends the same id to the
                                        // web store page.
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + linkUrl)));
                                    }catch (ActivityNotFoundException anfe){
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + linkUrl)));
                                    }
                                    // sendStats is false because the app-store click has already
                                    // been reported as the final event.
                                    close("user_dismissed",null,false);
                                }
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                        } else if(authority.equalsIgnoreCase(DEEPLINK)){
                            try {
                                queryPairs = splitQuery(query);
                                String linkUrl = "";
                                for (Map.Entry<String, List<String>> entry : queryPairs.entrySet()) {
                                    devLog.d("  MAP Key = " + entry.getKey() +",  " +" MAP Value = "+ entry.getValue());
                                    if(!TextUtils.isEmpty(entry.getKey())){
                                        if(entry.getKey().equalsIgnoreCase("link")){
                                            linkUrl = entry.getValue().toString().replace("[", "").replace("]","");
                                        }
                                    }
                                }
                                if(!TextUtils.isEmpty(linkUrl)){
                                    devLog.d("DEEPLINK : Hence pass the link to client App = "+linkUrl);
                                    reportInappEvents(FullScreenActivity.this,templateId,eventId,"ia_message_deep_link", UiUtils.getMessageVisibleTimeStamp(displayTime,dismissalTime),null,link);
                                    Intent intent = new Intent(APX_LAUNCH_DEEPLINK_ACTION, Uri.parse(APX_DEEPLINK_STRING + Uri.encode(linkUrl) + "&message_id="+ templateId));
                                    // NEW_TASK is needed to start from here with a flag set;
                                    // REORDER_TO_FRONT brings an existing target activity forward
                                    // instead of stacking a copy.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                    startActivity(intent);
                                    close("user_dismissed",null,false);
                                }
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                        }else if(authority.equalsIgnoreCase(LANDING_PAGE)){
                            try {
                                queryPairs = splitQuery(query);
                                int openInApp = -1; String linkUrl="";
                                for (Map.Entry<String, List<String>> entry : queryPairs.entrySet()) {
                                    devLog.d("  MAP Key = " + entry.getKey() +",  " +" MAP Value = "+ entry.getValue());
                                    if(!TextUtils.isEmpty(entry.getKey())){
                                        // Only an exact, case-insensitive "openInApp" key counts.
                                        // "[1]" parses to 1, while a non-numeric value throws
                                        // NumberFormatException, which the catch-all absorbs, so
                                        // nothing opens.
                                        if(entry.getKey().contains("openInApp") && entry.getKey().equalsIgnoreCase("openInApp")){
                                            openInApp  = Integer.parseInt(entry.getValue().toString().replace("[", "").replace("]",""));
                                        }
                                        if(entry.getKey().equalsIgnoreCase("link")){
                                            linkUrl = entry.getValue().toString().replace("[", "").replace("]","");
                                        }
                                    }
                                }
                                // Opens a new FullScreenActivity with the link as data and no
                                // extras, so it takes the URL path in onCreate and is subject to
                                // isLoadableUrl. The current message is not closed on this path.
                                if(openInApp == 1){
                                    //Internal landing page open in the app
                                    Intent intent = new Intent(FullScreenActivity.this,FullScreenActivity.class);
                                    if(!TextUtils.isEmpty(linkUrl)){
                                        intent.setData(Uri.parse(linkUrl));
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                        reportInappEvents(FullScreenActivity.this,templateId,eventId,"ia_message_landing_page_internal",UiUtils.getMessageVisibleTimeStamp(displayTime,dismissalTime),null,linkUrl);
                                    }
                                }else{
                                    if(!TextUtils.isEmpty(linkUrl) ){
                                        //External landing page opened outside the app
                                        reportInappEvents(FullScreenActivity.this,templateId,eventId,"ia_message_landing_page_external",UiUtils.getMessageVisibleTimeStamp(displayTime,dismissalTime),null,linkUrl);
                                        String formattedLinkUrl = linkUrl.startsWith("http://") || linkUrl.startsWith("https://") ?  linkUrl : "http://" + linkUrl;
                                        Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(formattedLinkUrl));
                                        startActivity(intent);
                                    }
                                    //close webview
                                    close("user_dismissed",null,false);
                                }
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                        else if(authority.equalsIgnoreCase(CUSTOM)){
                            try {
                                queryPairs = splitQuery(query);
                                String linkUrl = "";
                                for (Map.Entry<String, List<String>> entry : queryPairs.entrySet()) {
                                    devLog.d("  MAP Key = " + entry.getKey() +",  " +" MAP Value = "+ entry.getValue());
                                    if(!TextUtils.isEmpty(entry.getKey())){
                                        if(entry.getKey().equalsIgnoreCase("link")){
                                            linkUrl = entry.getValue().toString().replace("[", "").replace("]","");
                                        }
                                    }
                                }
                                if(!TextUtils.isEmpty(linkUrl)){
                                    devLog.d("CUSTOM : Hence pass the link to client App = "+linkUrl);
                                    reportInappEvents(FullScreenActivity.this,templateId,eventId,"ia_message_custom_action", UiUtils.getMessageVisibleTimeStamp(displayTime,dismissalTime),null,linkUrl);
                                    // Built the same way as the deep-link URI, but with the custom
                                    // action and prefix; the reported link is the splitQuery
                                    // value.
                                    Intent intent = new Intent(APX_LAUNCH_CUSTOM_ACTION, Uri.parse(APX_CUSTOM_DEEPLINK_STRING + Uri.encode(linkUrl) + "&message_id="+ templateId));
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                    startActivity(intent);
                                    close("user_dismissed",null,false);
                                }
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                        }
                    }
                }else{
                    // Any other URL is opened externally
                    reportInappEvents(FullScreenActivity.this,templateId,eventId,"ia_message_landing_page_external",UiUtils.getMessageVisibleTimeStamp(displayTime,dismissalTime),null,url);
                    // startActivity throws ActivityNotFoundException here if no app handles the
                    // scheme. It is caught and the message still closes.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    close("user_dismissed",null,false);
                }
                // true tells the WebView the URL was handled here.
                return  true;
            }
        };
        webView.setWebChromeClient(new WebChromeClient() {
            // JavaScript alerts are confirmed at once and no dialog is shown; returning true marks
            // the alert as handled.
            public boolean onJsAlert(WebView view, String url, String message, JsResult result){
                result.confirm();
                return true;
            }
            public void onProgressChanged(WebView view, int newProgress) {
            }
        });
        webView.setWebViewClient(webViewClient);
        // With extras present, only the extras are read and any data URL is ignored; with no
        // extras, the data URL is loaded if isLoadableUrl allows it.
        Intent intent = getIntent();
        if(intent != null){
            Bundle bundle = null;
            if(getIntent().getExtras() != null){
                bundle = getIntent().getExtras();
            }
            if(bundle != null){
                if(bundle.containsKey("html_encoded_string#landing_page_load_html")){
                    log.d("Displaying landing page html", bundle.getString("html_encoded_string#landing_page_load_html", ""));
                    String landingPageData = bundle.getString("html_encoded_string#landing_page_load_html", "");
                    if(!TextUtils.isEmpty(landingPageData)) {
                        // Base64 lets loadData take the HTML as is; with other encodings,
                        // characters such as "#" and "%" in the markup would be read as URL
                        // syntax.
                        String encoded = Base64.encodeToString(landingPageData.getBytes(), Base64.NO_PADDING);
                        webView.loadData(encoded, "text/html", "base64");
                    }
                }
                if(bundle.containsKey("html_encoded_string#landing_page_template_id")){
                    templateId = bundle.getInt("html_encoded_string#landing_page_template_id", -1);
                }
                // The dismissal time is read only when HTML was supplied, so a URL-only launch
                // never gets a timer.
                if(bundle.containsKey("html_encoded_string#landing_page_load_html")) {
                    displaySeconds = bundle.getInt("html_encoded_string#landing_page_dismissal_time", -1);
                }
                if(bundle.containsKey("html_encoded_string#landing_page_eventId")) {
                    eventId = bundle.getString("html_encoded_string#landing_page_eventId", "");
                }
            }else{
                // A URL that fails the check is never loaded, so the progress bar stays visible
                // until the user leaves.
                if(isLoadableUrl(getIntent().getDataString())) {
                    webView.loadUrl(getIntent().getDataString());
                }
                log.d("Displaying landing page activity with url", getIntent().getDataString());
            }
        }

        // For example, displaySeconds 5 schedules the close after 5000 ms.
        if(displaySeconds != -1) {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer's background thread and closes with statistics as a
                    // timeout.
                    close("timeout_expiration",null,true);
                }
            }, displaySeconds * 1000);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(timer != null){
            timer.cancel();
        }
    }

    @Override
	public void  onNewIntent (Intent intent) {
    	super.onNewIntent(intent);
    	devLog.d("webview hidden");
        webView.setVisibility(View.GONE);
    	progressBar.setVisibility(View.VISIBLE);
    	// Blanking first stops the previous page from showing through; onPageFinished ignores
    	// about:blank, so the view stays hidden.
    	webView.loadUrl(ABOUT_BLANK);
    	// Replaced before it is read, so getIntent returns the new intent and not the one that
    	// first launched the activity.
    	setIntent(intent);
    	if(isLoadableUrl(getIntent().getDataString())) {
    	    webView.loadUrl(getIntent().getDataString());
    	}
        log.d("Displaying landing page activity with url", getIntent().getDataString());
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}

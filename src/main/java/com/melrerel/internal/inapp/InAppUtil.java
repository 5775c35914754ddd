/*
 * Static helpers for in-app screens: screen size and status-bar height, reporting in-app events
 * along with the matching dismissal callback, parsing URL query strings, and pinning the
 * activity's orientation. The methods share no state. Orientation locking reads a stored
 * preference through SharedPreferenceUtil, and event reporting goes through Melrerel and the
 * static dismissal listener.
 */
package com.melrerel.internal.inapp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Point;
import android.view.Display;
import android.view.Surface;

import com.melrerel.Melrerel;
import com.melrerel.internal.inapp.model.InAppMessageDismissalCallback;
import com.melrerel.internal.ui.UiUtils;
import com.melrerel.internal.util.SharedPreferenceUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

class InAppUtil {

    public InAppUtil() {
    }

    /**
     * Reads the y extent from Display.getSize of the activity's default display; getWidth below
     * makes the same call and reads x.
     */
    public static int getHeight(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        //size.x for width
        return size.y;
    }

    public static int getWidth(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        //size.x for width
        return size.x;
    }

    /**
     * Uses the platform's status_bar_height dimension when the android package defines it;
     * otherwise 24 dp is converted to pixels and rounded up, e.g. density 1.33 gives 31.92, so 32
     * px.
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId);
        } else {
            float density = resources.getDisplayMetrics().density;
            int DEFAULT_STATUS_BAR_HEIGHT = 24;
            result = (int) Math.ceil((DEFAULT_STATUS_BAR_HEIGHT * density));
        }
        return result;
    }

    /**
     * Sends the statistics object first, then tells the dismissal listener, if one is set, whether
     * the action was a landing page, app store, deep link, dial or custom action. eventAction must
     * be non-null, since equalsIgnoreCase is called on it.
     */
    public static void reportInappEvents(Context context, int campaignId, String campaignName, String eventAction, Long eventDate,
                                  String cta, String ctaURL) {
        Melrerel.instance().triggerStatistcs(context, UiUtils.getInAppStatisticsRequestObject(campaignId, campaignName,eventAction, eventDate, cta, ctaURL));
        // Matching ignores case; any other action is reported to the listener with false.
        if ((eventAction.equalsIgnoreCase("ia_message_landing_page_internal")
                || eventAction.equalsIgnoreCase("ia_message_landing_page_external") || eventAction.equalsIgnoreCase("ia_message_app_store")
                || eventAction.equalsIgnoreCase("ia_message_deep_link") || eventAction.equalsIgnoreCase("ia_message_dial_number")
                || eventAction.equalsIgnoreCase("ia_message_custom_action"))) {
            if(InAppMessageDismissalCallback.getInAppMessageDismissalListener() != null) {
                InAppMessageDismissalCallback.getInAppMessageDismissalListener().onInAppMessageDismissalCallback(campaignId, campaignName, true);
            }
        } else {
            if(InAppMessageDismissalCallback.getInAppMessageDismissalListener() != null) {
                InAppMessageDismissalCallback.getInAppMessageDismissalListener().onInAppMessageDismissalCallback(campaignId, campaignName, false);
            }
        }
    }

    /**
     * Splits on & and keeps keys in first-seen order, collecting repeated keys into one list; for
     * example "a=1&a=2&b" gives a -> [1, 2] and b -> [null].
     */
    public static Map<String, List<String>> splitQuery(String query) throws UnsupportedEncodingException {
        final Map<String, List<String>> query_pairs = new LinkedHashMap<String, List<String>>();
        final String[] pairs = query.split("&");
        for (String pair : pairs) {
            int idx = pair.indexOf("=");
            // A key is URL-decoded only when = appears after its first character; pairs such as
            // "=x" or "b" are kept whole and undecoded as the key.
            final String key = idx > 0 ? URLDecoder.decode(pair.substring(0, idx), "UTF-8") : pair;
            if (!query_pairs.containsKey(key)) {
                query_pairs.put(key, new LinkedList<String>());
            }
            // The value is null when there is no = or nothing follows it, so "c=" maps c to
            // [null].
            final String value = idx > 0 && pair.length() > idx + 1 ? URLDecoder.decode(pair.substring(idx + 1), "UTF-8") : null;
            query_pairs.get(key).add(value);
        }
        return query_pairs;
    }

    /**
     * Lock the screen orientation based on the device rotation.
     *
     */
    @SuppressLint("SourceLockedOrientationActivity")
    public static void lockOrientationForAWhile(Activity activity) {
        // -1 means the orientation is derived from the current rotation and display size; any
        // other stored value is applied as is.
        int orientation = SharedPreferenceUtil.getInstance().getOrientation();

        try {
            Display display = activity.getWindowManager().getDefaultDisplay();
            int rotation = display.getRotation();
            Point point = new Point();
            display.getSize(point);

            int displayHeight = point.y;
            int displayWidth = point.x;

            // For each rotation, the longer side chooses between the two orientations that
            // rotation can mean. For example, ROTATION_90 with a 2400 by 1080 display gives
            // LANDSCAPE, and a taller-than-wide display gives REVERSE_PORTRAIT.
            if (orientation == -1) {
                switch (rotation) {
                    case Surface.ROTATION_0:
                        if (displayHeight > displayWidth) {
                            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        } else {
                            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        }
                        break;
                    case Surface.ROTATION_90:
                        if (displayWidth > displayHeight) {
                            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        } else {
                            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                        }
                        break;
                    case Surface.ROTATION_180:
                        if (displayHeight > displayWidth) {
                            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                        } else {
                            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                        }
                        break;
                    case Surface.ROTATION_270:
                        if (displayWidth > displayHeight) {
                            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                        } else {
                            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        }
                        break;
                    default:
                        if (displayHeight > displayWidth) {
                            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        } else {
                            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        }
                        break;
                }
            } else {
                activity.setRequestedOrientation(orientation);
            }
        } catch (Exception e) {
            activity.setRequestedOrientation(orientation);
        }
    }
}

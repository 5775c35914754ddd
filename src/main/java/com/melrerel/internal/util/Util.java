/*
 * Holds static helpers. handleRichPush forwards a rich-push intent to the service adapter once the
 * SDK reports ready. mapToString and jsonToString format values for logs, and getSpecificButton
 * searches the button categories that SharedPreferenceUtil keeps as JSON.
 */
package com.melrerel.internal.util;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.melrerel.Melrerel;
import com.melrerel.RequestStatus;
import com.melrerel.internal.logger.LoggerFactory;
import com.melrerel.internal.push.buttons.category.Button;
import com.melrerel.internal.push.buttons.category.Category;
import com.melrerel.internal.push.notification.VideoNotificationCreatorCompat;
import com.melrerel.internal.service.MelrerelServiceAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * Helpers shared by the push and network code.
 */
public class Util {

    /**
     * Shows the media of a rich push; it needs the SDK to be ready.
     */
    public static RequestStatus handleRichPush(Context context, Intent intent) {
        if (!Melrerel.instance().isReady()) {
            return RequestStatus.NOT_INITIALIZED;
        }
        // The adapter is fetched with the application context cast to Application.
        return MelrerelServiceAdapter.getInstance((Application) context.getApplicationContext(), null).handleRichPush(context, intent);
    }

    public static String mapToString(Map<?, ?> map) {
        if (map == null) {
            return "null";
        }
        StringBuilder builder = new StringBuilder("{");
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            // The builder holds only "{" before the first entry, so a separator goes before every
            // entry except the first: a map of a=1 and b=2 gives {a=1, b=2}, in the map's
            // iteration order.
            if (builder.length() > 1) {
                builder.append(", ");
            }
            builder.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return builder.append('}').toString();
    }

    /**
     * Indents a JSON text for the log; anything that is not JSON is returned as it is.
     */
    public static String jsonToString(String json) {
        if (json == null) {
            return null;
        }
        try {
            String trimmed = json.trim();
            // Only the trimmed text decides the type: a leading [ is parsed as an array and
            // anything else as an object, indented by two spaces. Text that fails to parse comes
            // back untrimmed.
            return trimmed.startsWith("[") ? new JSONArray(trimmed).toString(2) : new JSONObject(trimmed).toString(2);
        } catch (JSONException e) {
            return json;
        }
    }

    /**
     * The button category of video and GIF pushes: the first stored category that has a "Play"
     * button, or null.
     */
    public static Category getSpecificButton(Context context) {
        // Needs SharedPreferenceUtil.init to have run, since getInstance returns null before that.
        String categories = SharedPreferenceUtil.getInstance().getCategory(null);
        if (TextUtils.isEmpty(categories)) {
            return null;
        }
        try {
            List<Category> list = new Gson().fromJson(categories, new TypeToken<List<Category>>() { }.getType());
            if (list == null) {
                return null;
            }
            for (Category category : list) {
                if (category.getButtons() == null) {
                    continue;
                }
                for (Button button : category.getButtons()) {
                    // Titles are compared with PLAY ignoring case, and the first matching category
                    // in stored order wins; categories with null buttons are skipped.
                    if (VideoNotificationCreatorCompat.PLAY.equalsIgnoreCase(button.getTitle())) {
                        return category;
                    }
                }
            }
        } catch (JsonParseException e) {
            LoggerFactory.getDevLogger().e(e, "Unreadable button categories");
        }
        return null;
    }
}

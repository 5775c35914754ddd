/*
 * Turns a push payload, either an Android Bundle or a Firebase RemoteMessage data map, into a
 * PushData object. Both entry points copy the payload into a mutable map and pass it through a
 * chain of getters, most of which read one key and then remove it. Java evaluates constructor
 * arguments left to right, so getUriType sees the link keys before getPushOpenUriString removes
 * one, and getExtraFields, called last, collects only what no getter consumed. Reordering these
 * arguments changes which keys end up in the extra fields.
 */
package com.melrerel.internal.push;

import android.os.Bundle;
import android.text.TextUtils;

import com.melrerel.internal.push.buttons.category.Button;
import com.melrerel.push.PushData;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PushDataFactory {

    /**
     * Payload key names. getUriType also returns the KEY_* link names as the opening type, so
     * renaming one changes both parsing and the type value.
     */
    public static final String KEY_ALERT = "alert";
    public static final String KEY_SOUND = "sound";
    public static final String KEY_TITLE = "push_title";
    public static final String KEY_URL = "apx_url";
    public static final String KEY_INBOX = "apx_inbox";
    public static final String KEY_APP_PACKAGE = "apx_aid";
    public static final String KEY_DEEP_LINK = "apx_dpl";
    public static final String KEY_URL_INTERNAL = "apx_url_internal";
    public static final String KEY_APP_DESTROY_PUSH = "push_destroy";
    public static final String KEY_APX_VC = "apx_vc";
    public static final String KEY_COLLAPSE_KEY = "collapse_key";
    public static final String KEY_BADGE_NUMBER = "badge";
    public static final String KEY_BIG_TEXT_BODY = "big_text_body";
    public static final String KEY_MEDIA_TYPE = "type";
    public static final String KEY_MEDIA_URL = "ios_apx_media";
    public static final String KEY_MESSAGE_ID = "p";
    static final String CONTENT_AVAILABLE = "content_available";
    static final String CATEGORY = "category";
    static final String SILENT_TYPE = "silent_type";
    static final String SILENT_DATA = "silent_data";
    static final String BUTTONS = "buttons";
    static final String LANGUAGE = "lc";


    /**
     * Null or empty bundles give an empty map. Each value is read with getString, so a non-String
     * entry is stored as null.
     */
    private Map<String, Object> bundleToMap(Bundle bundle) {
        Map<String, Object> map = new HashMap<>();

        if (bundle == null || bundle.isEmpty()) {
            return map;
        }

        for (String key : bundle.keySet()) {
            map.put(key, bundle.getString(key));
        }

        return map;
    }

    /**
     * The Bundle path has no rich, button, category, silent or language fields, so those keys stay
     * in the map and are passed through as extra fields.
     */
    public PushData create(Bundle data) {
        Map<String, Object> dataMap = bundleToMap(data);

        return new PushData(getUriType(dataMap), getMessageId(dataMap), getTitle(dataMap), getAlertText(dataMap),
                getBigText(dataMap), getSoundName(dataMap), getPushOpenUriString(dataMap), getCollapseKey(dataMap),
                getBadgeNumber(dataMap), getExtraFields(dataMap));
    }

    public PushData createFCM(RemoteMessage remoteMessage) {
        // The data is copied into a new HashMap, so the removals below never touch the map
        // returned by the RemoteMessage.
        Map<String, Object> dataMap = new HashMap<>(remoteMessage.getData());
        return new PushData(getUriType(dataMap), getMessageId(dataMap), getTitle(dataMap), getAlertText(dataMap),
                getBigText(dataMap), getSoundName(dataMap), getPushOpenUriString(dataMap), getCollapseKey(dataMap),
                getRichType(dataMap), getMedia(dataMap), getBadgeNumber(dataMap), getButtons(dataMap), getCategory(dataMap),
                getContentAvailable(dataMap), getSilentType(dataMap), getSilentData(dataMap),
                getLanguage(dataMap), getExtraFields(dataMap));
    }

    /**
     * Absent id gives 0. A non-numeric value such as "abc" makes Long.parseLong throw, and the
     * exception propagates out of create or createFCM.
     */
    private long getMessageId(Map<String, Object> dataMap) {
        String messageId = (String) dataMap.get(KEY_MESSAGE_ID);
        dataMap.remove(KEY_MESSAGE_ID);
        if (messageId != null) {
            return Long.parseLong(messageId);
        } else {
            return 0;
        }
    }

    private String getMedia(Map<String, Object> dataMap) {
        String mediaUrl = (String) dataMap.get(KEY_MEDIA_URL);
        dataMap.remove(KEY_MEDIA_URL);

        return mediaUrl;
    }

    /**
     * A missing value makes Integer.parseInt(null) throw, and the catch turns that into -1. For
     * example "3" gives 3, while "x" or an absent badge gives -1.
     */
    private Integer getBadgeNumber(Map<String, Object> dataMap) {
        String _badgeNumber = (String) dataMap.get(KEY_BADGE_NUMBER);
        dataMap.remove(KEY_BADGE_NUMBER);
        int badgeNumber = -1;
        try {
            badgeNumber = Integer.parseInt(_badgeNumber);
        } catch (Exception e) {

        }

        return badgeNumber;
    }

    private String getRichType(Map<String, Object> dataMap) {
        String richType = (String) dataMap.get(KEY_MEDIA_TYPE);
        dataMap.remove(KEY_MEDIA_TYPE);
        return richType;
    }

    /**
     * Returns the key name, not its value, checked in a fixed priority: deep link, URL, app
     * package, inbox, internal URL, destroy push. It does not remove anything, so it must run
     * before getPushOpenUriString.
     */
    private String getUriType(Map<String, Object> dataMap) {
        if (dataMap == null || dataMap.isEmpty()) {
            return "";
        } else if (dataMap.containsKey(PushDataFactory.KEY_DEEP_LINK)) {
            return PushDataFactory.KEY_DEEP_LINK;
        } else if (dataMap.containsKey(PushDataFactory.KEY_URL)) {
            return PushDataFactory.KEY_URL;
        } else if (dataMap.containsKey(PushDataFactory.KEY_APP_PACKAGE)) {
            return PushDataFactory.KEY_APP_PACKAGE;
        } else if (dataMap.containsKey(PushDataFactory.KEY_INBOX)) {
            return PushDataFactory.KEY_INBOX;
        } else if (dataMap.containsKey(PushDataFactory.KEY_URL_INTERNAL)) {
            return PushDataFactory.KEY_URL_INTERNAL;
        } else if (dataMap.containsKey(PushDataFactory.KEY_APP_DESTROY_PUSH)) {
            return PushDataFactory.KEY_APP_DESTROY_PUSH;
        }

        return "";
    }

    private String getAlertText(Map<String, Object> dataMap) {
        String alert = (String) dataMap.get(KEY_ALERT);
        dataMap.remove(KEY_ALERT);
        return alert;
    }

    /**
     * An empty title is normalised to null, the same as an absent one.
     */
    private String getTitle(Map<String, Object> dataMap) {
        String title = (String) dataMap.get(KEY_TITLE);
        dataMap.remove(KEY_TITLE);

        if (TextUtils.isEmpty(title)) {
            return null;
        }

        return title;
    }

    private String getBigText(Map<String, Object> dataMap) {
        String bigText = (String) dataMap.get(KEY_BIG_TEXT_BODY);
        dataMap.remove(KEY_BIG_TEXT_BODY);
        return bigText;
    }

    private String getSoundName(Map<String, Object> dataMap) {
        String soundName = (String) dataMap.get(KEY_SOUND);
        dataMap.remove(KEY_SOUND);
        return soundName;
    }

    /**
     * Uses the same priority as getUriType, minus destroy push, and removes only the chosen key.
     * If both apx_dpl and apx_url are present, the deep link value is returned and apx_url remains
     * in the extra fields.
     */
    private String getPushOpenUriString(Map<String, Object> dataMap) {
        String pushOpeningTypeString;
        if (dataMap.containsKey(KEY_DEEP_LINK)) {
            pushOpeningTypeString = (String) dataMap.get(KEY_DEEP_LINK);
            dataMap.remove(KEY_DEEP_LINK);
        } else if (dataMap.containsKey(KEY_URL)) {
            pushOpeningTypeString = (String) dataMap.get(KEY_URL);
            dataMap.remove(KEY_URL);

            if (pushOpeningTypeString != null && !(pushOpeningTypeString.startsWith("http://") || pushOpeningTypeString.startsWith("https://"))) {
                pushOpeningTypeString = "http://" + pushOpeningTypeString;
            }
        } else if (dataMap.containsKey(KEY_APP_PACKAGE)) {
            pushOpeningTypeString = (String) dataMap.get(KEY_APP_PACKAGE);
            dataMap.remove(KEY_APP_PACKAGE);

        } else if (dataMap.containsKey(KEY_INBOX)) {
            pushOpeningTypeString = (String) dataMap.get(KEY_INBOX);
            dataMap.remove(KEY_INBOX);
        } else if (dataMap.containsKey(KEY_URL_INTERNAL)) {
            pushOpeningTypeString = (String) dataMap.get(KEY_URL_INTERNAL);
            dataMap.remove(KEY_URL_INTERNAL);

            if (pushOpeningTypeString != null && !(pushOpeningTypeString.startsWith("http://") || pushOpeningTypeString.startsWith("https://"))) {
                pushOpeningTypeString = "http://" + pushOpeningTypeString;
            }
        } else {
            pushOpeningTypeString = null;
        }
        return pushOpeningTypeString;
    }

    private String getCollapseKey(Map<String, Object> dataMap) {
        String collapseKey = (String) dataMap.get(KEY_COLLAPSE_KEY);
        dataMap.remove(KEY_COLLAPSE_KEY);
        return collapseKey;
    }

    private String getCategory(Map<String, Object> dataMap) {
        String category = (String) dataMap.get(CATEGORY);
        dataMap.remove(CATEGORY);

        if (TextUtils.isEmpty(category)) {
            return null;
        }

        return category;
    }

    /**
     * Boolean.parseBoolean does not throw and is true only for "true" in any letter case. Null,
     * "1" or "yes" give false.
     */
    private Boolean getContentAvailable(Map<String, Object> dataMap) {
        String contentAvailable = (String) dataMap.get(CONTENT_AVAILABLE);
        dataMap.remove(CONTENT_AVAILABLE);
        boolean result = false;
        try {
            result = Boolean.parseBoolean(contentAvailable);
        } catch (Exception e) {

        }
        return result;
    }

    private String getSilentType(Map<String, Object> dataMap) {
        String type = (String) dataMap.get(SILENT_TYPE);
        dataMap.remove(SILENT_TYPE);
        return type;
    }

    private String getSilentData(Map<String, Object> dataMap) {
        String silentData = (String) dataMap.get(SILENT_DATA);
        dataMap.remove(SILENT_DATA);
        return silentData;
    }

    private String getLanguage(Map<String, Object> dataMap) {
        String language = (String) dataMap.get(LANGUAGE);
        dataMap.remove(LANGUAGE);
        return language;
    }

    /**
     * The value must be a JSON array matching Button. An absent or empty string gives null rather
     * than an empty list, and malformed JSON makes Gson throw a JsonSyntaxException.
     */
    private List<Button> getButtons(Map<String, Object> dataMap) {
        String buttonsString = (String) dataMap.get(BUTTONS);
        dataMap.remove(BUTTONS);

        List<Button> buttons = null;
        final Gson gson = new Gson();
        if (buttonsString != null && !TextUtils.isEmpty(buttonsString)) {
            buttons = gson.fromJson(buttonsString, new TypeToken<List<Button>>() {
            }.getType());
        }

        return buttons;
    }

    /**
     * Every key still in the map after the other getters is converted with String.valueOf,
     * whatever its type. Entries whose string form is empty are dropped.
     */
    private Map<String, String> getExtraFields(Map<String, Object> dataMap) {
        Map<String, String> extraFields = new HashMap<>();
        for (String key : dataMap.keySet()) {
            String value;
            if (dataMap.get(key) instanceof Long) {
                value = String.valueOf(dataMap.get(key));

            } else if (dataMap.get(key) instanceof Integer) {
                value = String.valueOf(dataMap.get(key));
            } else {
                value = String.valueOf(dataMap.get(key));
            }

            if (!TextUtils.isEmpty(value)) {
                extraFields.put(key, value);
            }
        }
        return extraFields;
    }


}

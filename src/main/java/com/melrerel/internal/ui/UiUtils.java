package com.melrerel.internal.ui;

import android.content.Context;
import android.content.Intent;

import com.melrerel.internal.inapp.model.InAppStatistics;

/**
 * Small helpers of the message screens: time stamps, the app's own launch intent and the
 * statistics record of an in-app event.
 */
public class UiUtils {

    public static Long getCurrentTime() {
        return System.currentTimeMillis();
    }

    /**
     * How long a message was visible, in milliseconds; null unless both times are known.
     */
    public static Long getMessageVisibleTimeStamp(Long displayTime, Long dismissalTime) {
        if (displayTime == null || dismissalTime == null) {
            return null;
        }
        return dismissalTime - displayTime;
    }

    /**
     * The intent that starts the app as the launcher does, or null if it has no launcher activity.
     */
    public static Intent getAppOpenIntent(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public static InAppStatistics getInAppStatisticsRequestObject(int templateId, String eventId, String eventAction,
                                                                  Long duration, String eventData, String body) {
        InAppStatistics statistics = new InAppStatistics();
        statistics.setTemplateId(templateId);
        statistics.setEventId(eventId);
        statistics.setEventAction(eventAction);
        statistics.setDuration(duration);
        statistics.setEventData(eventData);
        statistics.setBody(body);
        return statistics;
    }
}

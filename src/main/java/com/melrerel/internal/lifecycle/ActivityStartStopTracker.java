package com.melrerel.internal.lifecycle;

import android.app.Activity;

/**
 * Knows the activity the user last saw and whether any activity of the app is started.
 */
public interface ActivityStartStopTracker {
    Activity getCurrentActivity();

    boolean isForeground();
}

package com.melrerel.internal.lifecycle;

import android.app.Activity;

/**
 * Whether the app is in the foreground, and its current activity.
 */
public interface ApplicationLifecycleTracker {
    Activity getCurrentActivity();

    boolean isForeground();
}

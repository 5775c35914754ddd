/*
 * Delegates both answers to the ActivityStartStopTracker passed in, and holds no state of its own.
 * It therefore reports exactly what that tracker reports at the moment of the call.
 */
package com.melrerel.internal.lifecycle;

import android.app.Activity;

/**
 * Answers from the activity tracker it is given.
 */
public class ApplicationLifecycleTrackerImpl implements ApplicationLifecycleTracker {

    private final ActivityStartStopTracker activityTracker;

    public ApplicationLifecycleTrackerImpl(ActivityStartStopTracker activityTracker) {
        this.activityTracker = activityTracker;
    }

    @Override
    public Activity getCurrentActivity() {
        return activityTracker.getCurrentActivity();
    }

    @Override
    public boolean isForeground() {
        return activityTracker.isForeground();
    }
}

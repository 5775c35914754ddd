/*
 * Keeps the activity most recently created, started or resumed, and a count of started activities
 * that goes up on start and down on stop. The constructor registers the instance, so it receives
 * callbacks from then on. isForeground is true while the count is above zero.
 */
package com.melrerel.internal.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Follows the app's activities through the application's lifecycle callbacks; it registers itself
 * when created.
 */
public class ActivityLifecycleCallbacksTracker implements Application.ActivityLifecycleCallbacks, ActivityStartStopTracker {

    /**
     * Held weakly so the tracker does not keep a finished activity in memory; get can return null.
     */
    private WeakReference<Activity> currentActivity = new WeakReference<>(null);
    /**
     * Read and changed only in the synchronized start, stop and isForeground methods.
     */
    private int startedActivities;

    public ActivityLifecycleCallbacksTracker(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    public void unregisterCallBackListener(Application application, Application.ActivityLifecycleCallbacks callbacks) {
        application.unregisterActivityLifecycleCallbacks(callbacks);
    }

    @Override
    public Activity getCurrentActivity() {
        return currentActivity.get();
    }

    @Override
    public synchronized boolean isForeground() {
        return startedActivities > 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        currentActivity = new WeakReference<>(activity);
    }

    @Override
    public synchronized void onActivityStarted(Activity activity) {
        startedActivities++;
        currentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public synchronized void onActivityStopped(Activity activity) {
        // The guard stops the count from going below zero. For example, an activity that was
        // started before registration adds nothing, but its stop would otherwise give -1.
        if (startedActivities > 0) {
            startedActivities--;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared only when the destroyed activity is the current one; destroying any other
        // activity leaves the reference as it is.
        if (currentActivity.get() == activity) {
            currentActivity = new WeakReference<>(null);
        }
    }
}

/*
 * Supplies the context-based objects for a graph built in a broadcast receiver: the receiver's
 * context, a new event bus, a daily update decision engine, and a lifecycle manager that tracks
 * the application's activities.
 */
package com.melrerel.internal.di;

import android.app.Application;
import android.content.Context;

import com.melrerel.internal.eventbus.EventBus;
import com.melrerel.internal.eventbus.SimpleEventBus;
import com.melrerel.internal.lifecycle.ActivityLifecycleCallbacksTracker;
import com.melrerel.internal.lifecycle.ApplicationLifecycleTrackerImpl;
import com.melrerel.internal.lifecycle.DailyUpdate;
import com.melrerel.internal.lifecycle.SdkLifecycleManager;
import com.melrerel.internal.lifecycle.UpdatesDecisionEngine;
import com.melrerel.internal.persistence.Persistence;

/**
 * For graphs built in a broadcast receiver: everything comes from the receiver's context.
 */
public class ReceiverModule {

    private final Context context;

    public ReceiverModule(Context context) {
        this.context = context;
    }

    public Context providesContext() {
        return context;
    }

    public EventBus providesEventBus() {
        // A fresh bus is made on each call; events posted on it reach only the listeners
        // subscribed to that instance.
        return new SimpleEventBus();
    }

    public UpdatesDecisionEngine providesUpdatesDecisionEngine() {
        return new DailyUpdate();
    }

    public SdkLifecycleManager providesSdkLifecycleManager(EventBus eventBus, UpdatesDecisionEngine decisionEngine, Persistence persistence) {
        // Lifecycle tracking needs the Application, which is taken from the receiver's context;
        // the cast fails if the application context is not an Application.
        Application application = (Application) context.getApplicationContext();
        return new SdkLifecycleManager(new ApplicationLifecycleTrackerImpl(new ActivityLifecycleCallbacksTracker(application)),
                eventBus, decisionEngine, persistence);
    }
}

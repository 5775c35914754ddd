/*
 * Holds a Context and an ApplicationLifecycleTracker and uses them to build service-level objects.
 * It returns the stored Context and creates a new SimpleEventBus and a new DailyUpdate on every
 * call. It builds an SdkLifecycleManager from the stored tracker plus the event bus, decision
 * engine and persistence passed in.
 */
package com.melrerel.internal.di;

import android.content.Context;

import com.melrerel.internal.eventbus.EventBus;
import com.melrerel.internal.eventbus.SimpleEventBus;
import com.melrerel.internal.lifecycle.ApplicationLifecycleTracker;
import com.melrerel.internal.lifecycle.DailyUpdate;
import com.melrerel.internal.lifecycle.SdkLifecycleManager;
import com.melrerel.internal.lifecycle.UpdatesDecisionEngine;
import com.melrerel.internal.persistence.Persistence;

public class ServicesModule {
	protected final Context context;
	/**
	 * Used only by providesSdkLifecycleManager, which passes it as the first constructor argument.
	 */
	private final ApplicationLifecycleTracker activityLifecycleTracker;


	public ServicesModule(Context context, ApplicationLifecycleTracker activityLifecycleTracker) {
		this.context = context;
		this.activityLifecycleTracker = activityLifecycleTracker;
	}

	public Context providesContext() {
		return context;
	}

	public EventBus providesEventBus() {
		SimpleEventBus bus = new SimpleEventBus();
		return bus;
	}

	public SdkLifecycleManager providesSdkLifecycleManager(EventBus eventBus, UpdatesDecisionEngine decisionEngine, Persistence persistence) {
		return new SdkLifecycleManager(activityLifecycleTracker, eventBus, decisionEngine, persistence);
	}

	public UpdatesDecisionEngine providesUpdatesDecisionEngine() {
		return new DailyUpdate();
	}

}

package com.melrerel.internal.lifecycle;

import com.melrerel.internal.eventbus.EventBus;
import com.melrerel.internal.persistence.Persistence;

/**
 * Ties the SDK to the app's lifecycle: the lifecycle tracker, the bus and the update policy it
 * acts on.
 */
public class SdkLifecycleManager {

    private final ApplicationLifecycleTracker applicationLifecycleTracker;
    private final EventBus eventBus;
    private final UpdatesDecisionEngine updatesDecisionEngine;
    private final Persistence persistence;

    public SdkLifecycleManager(ApplicationLifecycleTracker applicationLifecycleTracker, EventBus eventBus,
                               UpdatesDecisionEngine updatesDecisionEngine, Persistence persistence) {
        this.applicationLifecycleTracker = applicationLifecycleTracker;
        this.eventBus = eventBus;
        this.updatesDecisionEngine = updatesDecisionEngine;
        this.persistence = persistence;
    }
}

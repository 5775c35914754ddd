/*
 * Base for components owned by a TriggerHandler, exposing that handler's shared services. Each
 * getter casts the owner to TriggerHandler. For settings, registry, store and scheduler it runs
 * ensureInitialized on the field before returning it, so a caller never gets one before it is set
 * up. The controller and tracker come from the handler's own methods instead. checkState requires
 * the switch map to be active and then ready.
 */
package app.analytics;

public abstract class ClientBase extends app.base.Component {
    public ClientBase(TriggerHandler handler) {
        super(handler);
    }

    @Override
    public final void checkState() {
        TriggerHandler handler = (TriggerHandler)this.owner;
        ViewTypeSwitchMap switchMap = handler.switchMap;
        // Activity is checked first, then readiness; ensureActive receives the map itself rather
        // than the handler.
        TriggerHandler.ensureActive(switchMap);
        switchMap.checkReady();
    }
    
    public final AnalyticsController getController() {
        return ((TriggerHandler)this.owner).controller();
    }

    public final AnalyticsSettings getSettings() {
        TriggerHandler handler = (TriggerHandler)this.owner;
        TriggerHandler.ensureInitialized(handler.settings);
        return handler.settings;
    }

    public final DatabaseHelper getRegistry() {
        TriggerHandler handler = (TriggerHandler)this.owner;
        DatabaseHelper registry = handler.registry;
        TriggerHandler.ensureInitialized(registry);
        return registry;
    }

    public final AnalyticsStore getStore() {
        TriggerHandler handler = (TriggerHandler)this.owner;
        AnalyticsStore store = handler.store;
        TriggerHandler.ensureInitialized(store);
        return store;
    }

    public final EventStore getTracker() {
        return ((TriggerHandler)this.owner).tracker();
    }

    public final AppMeasurement getScheduler() {
        TriggerHandler handler = (TriggerHandler)this.owner;
        AppMeasurement appMeasurement = handler.scheduler;
        TriggerHandler.ensureInitialized(appMeasurement);
        return appMeasurement;
    }
}

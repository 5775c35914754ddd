package app.callbacks;

import inject.CachedProvider;
import inject.ValueProvider;

/**
 * Child component that keeps a link to its AppComponent and owns one cached ComponentLifecycle
 * provider.
 */
public final class SubComponentImpl implements retained.RetainedComponent, entrypoint.SubComponentEntryPoint, entrypoint.SubComponentBuilderEntryPoint, component.ComponentMarker {
    public final AppComponent appComponent;
    public final SubComponentImpl self = this;
    public final ValueProvider factoryProvider;
    public SubComponentImpl(AppComponent appComponent) {
        this.appComponent = appComponent;
        // Wrapping in CachedProvider means every get on this component returns the same
        // ComponentLifecycle.
        this.factoryProvider = CachedProvider.of(new FactoryProvider());
    }
}

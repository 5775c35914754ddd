package app.callbacks;

/**
 * Gives holder entry points access to one AppComponent instance.
 */
public final class AppComponentHolder implements component.ComponentMarker, holder.HolderEntryPoint {
    public final AppComponent appComponent;

    public AppComponentHolder(AppComponent appComponent) {
        this.appComponent = appComponent;
    }
}

package app.callbacks;

/**
 * Wraps a ProviderFactory so callers can take the factory itself as a dependency.
 */
public final class FactoryHolder {
    public final ProviderFactory factory;

    public FactoryHolder(ProviderFactory factory) {
        this.factory = factory;
    }
}

package app.callbacks;

import inject.ValueProvider;

/**
 * Builds a new ComponentLifecycle on every call; caching is left to the wrapping provider.
 */
public final class FactoryProvider implements ValueProvider {
    @Override
    public final Object get() {
        return new feature.ComponentLifecycle();
    }
}

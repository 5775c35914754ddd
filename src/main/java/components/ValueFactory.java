/*
 * Creates a ValueSource holding a provider of ApiHolder instead of the ApiHolder itself, leaving
 * resolution to whoever calls that provider.
 */
package components;

import api.ApiHolder;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

import sources.ValueSource;

public final class ValueFactory implements ComponentFactory {

    public static final ValueFactory INSTANCE = new ValueFactory();

    @Override
    public final Object create(ComponentContainer container) {
        return new ValueSource(container.getProvider(ApiHolder.class));
    }
}

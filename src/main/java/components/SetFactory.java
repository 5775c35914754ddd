/*
 * Firebase component factory that gathers all ValueSource contributions through setOf and wraps
 * that set in a new ValueSet on each create call.
 */
package components;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

import java.util.Set;

import sources.ValueSet;
import sources.ValueSource;

public final class SetFactory implements ComponentFactory {

    public static final SetFactory INSTANCE = new SetFactory();

    @Override
    public final Object create(ComponentContainer container) {
        Set set = container.setOf(ValueSource.class);
        return new ValueSet(set);
    }
}

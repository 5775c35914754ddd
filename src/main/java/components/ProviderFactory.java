/*
 * Builds a HomeClickListener2 around a provider for NodeRemoval rather than a resolved instance,
 * which leaves resolving NodeRemoval to whoever calls get on that provider.
 */
package components;

import app.holder.HomeClickListener2;
import app.holder.NodeRemoval;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class ProviderFactory implements ComponentFactory {

    public static final ProviderFactory INSTANCE = new ProviderFactory();

    @Override
    public final Object create(ComponentContainer container) {
        return new HomeClickListener2(container.getProvider(NodeRemoval.class));
    }
}

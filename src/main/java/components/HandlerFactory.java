/*
 * Firebase component factory that takes nothing from the container and returns a new NodeRemoval
 * on each create call; INSTANCE is the shared factory, which holds no state.
 */
package components;

import app.holder.NodeRemoval;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class HandlerFactory implements ComponentFactory {

    public static final HandlerFactory INSTANCE = new HandlerFactory();

    @Override
    public final Object create(ComponentContainer container) {
        return new NodeRemoval();
    }
}

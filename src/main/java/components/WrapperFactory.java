/*
 * Firebase component factory that fetches the container's VNode, casts it, and wraps it in a new
 * ObjectHolder on each create call.
 */
package components;

import app.holder.ObjectHolder;
import app.holder.VNode;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class WrapperFactory implements ComponentFactory {

    public static final WrapperFactory INSTANCE = new WrapperFactory();

    @Override
    public final Object create(ComponentContainer container) {
        VNode holder = (VNode) container.get(VNode.class);
        return new ObjectHolder(holder);
    }
}

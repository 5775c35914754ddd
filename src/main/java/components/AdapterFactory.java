/*
 * Firebase component factory that resolves AccountViewModel from the container and wraps it in a
 * new ApiHolder on each create call.
 */
package components;

import api.ApiHolder;

import app.holder.AccountViewModel;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class AdapterFactory implements ComponentFactory {

    /**
     * Holds no state, so one shared instance can serve every registration.
     */
    public static final AdapterFactory INSTANCE = new AdapterFactory();

    @Override
    public final Object create(ComponentContainer container) {
        AccountViewModel accountViewModel = container.get(AccountViewModel.class);
        return new ApiHolder(accountViewModel);
    }
}

/*
 * Firebase component factory that looks up AccountViewModel in the container and then returns a
 * new ConfigRegistry, built with no arguments, on each create call.
 */
package components;

import app.holder.AccountViewModel;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

import config.ConfigRegistry;

public final class ConfigFactory implements ComponentFactory {

    public static final ConfigFactory INSTANCE = new ConfigFactory();

    @Override
    public final Object create(ComponentContainer container) {
        AccountViewModel accountViewModel = container.get(AccountViewModel.class);
        return new ConfigRegistry();
    }
}

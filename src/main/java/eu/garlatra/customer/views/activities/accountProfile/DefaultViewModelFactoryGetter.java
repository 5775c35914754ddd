/*
 * Supplies the activity's default ViewModelProvider.Factory on demand as a no-argument function,
 * which AccountProfileActivity's lazy holder calls when it first builds its view model.
 */
package eu.garlatra.customer.views.activities.accountProfile;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DefaultViewModelFactoryGetter extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory> {
    public final ComponentActivity activity;

    public DefaultViewModelFactoryGetter(ComponentActivity componentActivity) {
        super(0);
        this.activity = componentActivity;
    }

    @Override
    public final ViewModelProvider.Factory invoke() {
        // Looked up at call time, not in the constructor, because this getter is created in a
        // field initializer before the activity is attached to its application.
        ViewModelProvider.Factory defaultViewModelProviderFactory = this.activity.getDefaultViewModelProviderFactory();
        return defaultViewModelProviderFactory;
    }
}

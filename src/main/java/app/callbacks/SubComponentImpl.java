/*
 * Activity-retained component: it holds one cached ActivityRetainedLifecycle for its lifetime. It
 * builds ServiceRegistry activity components over itself and the app component, so activities made
 * from one retained component reach the same providers.
 */
package app.callbacks;

import android.app.Activity;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

public final class SubComponentImpl implements ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
    public final AppComponent appComponent;
    public final SubComponentImpl self = this;
    public final Provider<ActivityRetainedLifecycle> factoryProvider;
    public SubComponentImpl(AppComponent appComponent) {
        this.appComponent = appComponent;
        // Wrapping in DoubleCheck means every get on this component returns the same
        // ComponentLifecycle.
        this.factoryProvider = DoubleCheck.provider(new FactoryProvider());
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        return this.factoryProvider.get();
    }

    /**
     * Builds the activity component (ServiceRegistry) that ActivityComponentManager asks for.
     */
    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
        // A new stateless builder per call. activity() drops its argument, so build returns an
        // equivalent ServiceRegistry whatever activity was passed.
        return new ActivityComponentBuilder() {
            @Override
            public ActivityComponentBuilder activity(Activity activity) {
                return this;
            }

            @Override
            public ActivityComponent build() {
                // Passes both components, so each ServiceRegistry can reach the app-wide providers
                // and this component's lifecycle; every build returns a new ServiceRegistry.
                return new ServiceRegistry(appComponent, SubComponentImpl.this);
            }
        };
    }
}

/*
 * Builds a new RetainedLifecycleImpl on every get. SubComponentImpl wraps it in DoubleCheck so
 * each retained component keeps one.
 */
package app.callbacks;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.internal.Provider;

public final class FactoryProvider implements Provider<ActivityRetainedLifecycle> {
    @Override
    public final ActivityRetainedLifecycle get() {
        return new RetainedLifecycleImpl();
    }
}

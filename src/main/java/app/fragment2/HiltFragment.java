/*
 * Base for a Hilt-injected fragment. It lazily builds one component manager, wraps the host
 * context and the layout inflater with component-aware wrappers, and runs the one-time injection
 * step on attach. generatedComponent is the shared entry point that onAttach uses to reach the
 * injector, and initComponentContext must run before getContext hands out the wrapper, which both
 * onAttach overloads ensure. The wrapper is created once and reused, and the Activity overload
 * refuses a second attach to a different activity.
 */
package app.fragment2;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.content.ContextWrapper;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.internal.Preconditions;

import fragments.BaseFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;

public abstract class HiltFragment extends BaseFragment implements GeneratedComponentManager<Object> {
    /**
     * Volatile so the double-checked creation in generatedComponent publishes a fully built
     * manager to other threads.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object lock = new Object();
    public ContextWrapper componentContext;
    /**
     * Read from the fix flag when the wrapper is built; when true, getContext skips its null check
     * on the host context and returns the stored wrapper.
     */
    public boolean hasContext;
    /**
     * Makes the injection step run once even though both onAttach overloads set up the fragment.
     */
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // Lock-free fast path once the manager exists.
        if (componentManager == null) {
            synchronized (lock) {
                // Checked again under the lock so threads racing past the first check create only
                // one manager.
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    public final void initComponentContext() {
        // Only the first call builds the wrapper and reads the flag; later calls keep both as they
        // are.
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            hasContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // While there is no host context this returns null, unless hasContext says to keep
        // returning the wrapper.
        if (super.getContext() == null && !hasContext) {
            return null;
        }
        initComponentContext();
        return componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The cloned inflater gets a component-aware wrapper, so views inflated by this fragment
        // use that context instead of the plain one.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper context =
                componentContext;

        // If a wrapper already exists, it must wrap this same activity; otherwise checkState
        // throws with the message given.
        Preconditions.checkState(
                context == null || FragmentComponentManager.findActivity(context) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initComponentContext();
        if (!injected) {
            injected = true;
            // Nothing is left to inject; only the type and null checks remain.
            TelmeNiaRegistrationFragmentInjector injector =
                    (TelmeNiaRegistrationFragmentInjector) generatedComponent();
            TelmeNiaRegistrationFragment fragment = (TelmeNiaRegistrationFragment) this;
            injector.getClass();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Same setup as the Activity overload, without the check against a different activity.
        initComponentContext();
        if (!injected) {
            injected = true;
            // Nothing is left to inject; only the type and null checks remain.
            TelmeNiaRegistrationFragmentInjector injector =
                    (TelmeNiaRegistrationFragmentInjector) generatedComponent();
            TelmeNiaRegistrationFragment fragment = (TelmeNiaRegistrationFragment) this;
            injector.getClass();
        }
    }
}

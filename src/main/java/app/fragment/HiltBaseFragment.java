/*
 * Base class that hands a fragment its dependency component and a wrapped context. The component
 * manager is built lazily under a lock. The context wrapper is built once, from the first context
 * seen. The injection lookup runs only on the first attach. onAttach builds the wrapper before
 * injecting, so getContext and layout inflation return wrapped contexts from then on.
 */
package app.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import androidx.lifecycle.ViewModelProvider;
import fragments.BaseFragment;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import android.content.ContextWrapper;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class HiltBaseFragment extends BaseFragment implements GeneratedComponentManager<Object> {
    public ContextWrapper contextWrapper;
    public boolean injected;
    public volatile FragmentComponentManager componentManagerCache;
    public final Object componentLock = new Object();
    public boolean injectionDone = false;

    @Override
    public final Object generatedComponent() {
        // This is double-checked locking. The volatile field publishes the finished manager, and
        // the lock ensures only one is built.
        if (componentManagerCache == null) {
            synchronized (componentLock) {
                if (componentManagerCache == null) {
                    componentManagerCache = new FragmentComponentManager(this);
                }
            }
        }
        return componentManagerCache.generatedComponent();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        // The flag stops the lookup from running twice when both onAttach overloads are called.
        if (!injectionDone) {
            injectionDone = true;
            // Injection step: looks up the component and checks the fragment type
            HomeResultCallback callback = (HomeResultCallback) generatedComponent();
            CartFragment fragment = (CartFragment) this;
            callback.getClass();
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        boolean sameContext = false;
        // Reattaching to an activity other than the one the existing wrapper came from fails the
        // check.
        if (contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity) {
            sameContext = true;
        }
        Preconditions.checkState(sameContext, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        if (!injectionDone) {
            injectionDone = true;
            // Injection step: looks up the component and checks the fragment type
            HomeResultCallback callback = (HomeResultCallback) generatedComponent();
            CartFragment fragment = (CartFragment) this;
            callback.getClass();
        }
    }

    @Override
    public final Context getContext() {
        // Before attach this returns null unless the flag set in initContextWrapper allows the
        // wrapper to be returned.
        if (super.getContext() == null && !injected) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's fragment factory wraps the default factory so view models can receive injected
        // dependencies.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void initContextWrapper() {
        if (contextWrapper == null) {
            // The wrapper is made once, so a later context change does not replace it.
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            injected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // The inflater is cloned onto a wrapped context so inflated views see the component's
        // context.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }
}

package app.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import ac.g_2;
import androidx.lifecycle.ViewModelProvider;
import base.BaseFragment;
import compat.ContextUtils;
import components.ComponentManagerOwner;
import E6.f_2;
import hilt.HiltContextWrapper;
import viewmodel.ViewModelFactories;

public abstract class HiltBaseFragment extends BaseFragment implements ComponentManagerOwner {
    public HiltContextWrapper contextWrapper;
    public boolean injected;
    public volatile g_2 componentManagerCache;
    public final Object componentLock = new Object();
    public boolean injectionDone = false;

    @Override
    public final Object component() {
        // Double-checked locking: the volatile field ensures the component manager is created at
        // most once and is seen fully built by other threads.
        if (componentManagerCache == null) {
            synchronized (componentLock) {
                if (componentManagerCache == null) {
                    componentManagerCache = new g_2(this);
                }
            }
        }
        return componentManagerCache.b();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        // The flag makes injection run once even though both onAttach overloads can be called for
        // one attach.
        if (!injectionDone) {
            injectionDone = true;
            // Injection step: looks up the component and checks the fragment type
            HomeResultCallback callback = (HomeResultCallback) component();
            CartFragment fragment = (CartFragment) this;
            callback.getClass();
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        boolean sameContext = false;
        // A retained fragment re-attached to a different activity would keep the old wrapper, so
        // that case fails the check.
        if (contextWrapper == null || g_2.c(contextWrapper) == activity) {
            sameContext = true;
        }
        f_2.j(sameContext, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        if (!injectionDone) {
            injectionDone = true;
            // Injection step: looks up the component and checks the fragment type
            HomeResultCallback callback = (HomeResultCallback) component();
            CartFragment fragment = (CartFragment) this;
            callback.getClass();
        }
    }

    @Override
    public final Context getContext() {
        // Before attach, null is returned as the superclass would, unless the fix flag recorded at
        // wrap time says otherwise.
        if (super.getContext() == null && !injected) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactories.fragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void initContextWrapper() {
        // The wrapper is built once per instance around the first base context.
        if (contextWrapper == null) {
            contextWrapper = new HiltContextWrapper(super.getContext(), this);
            injected = ContextUtils.isGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Inflated views see the Hilt wrapper as their context.
        return onGetLayoutInflater.cloneInContext(new HiltContextWrapper(onGetLayoutInflater, this));
    }
}

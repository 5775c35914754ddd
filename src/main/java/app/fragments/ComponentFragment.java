/*
 * Hilt base for a fragment. It lazily creates one FragmentComponentManager per instance and wraps
 * the host context so the fragment's component can be reached from it. On the first attach it
 * resolves the component and casts it to InjectedFragmentInjector. getContext and
 * onGetLayoutInflater hand out the wrapper, not the raw host, so anything reading the context sees
 * this fragment's component. The default ViewModel factory is also routed through Hilt.
 */
package app.fragments;

import android.app.Activity;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import fragments.BaseFragment;

public abstract class ComponentFragment extends BaseFragment implements GeneratedComponentManager<Object> {
    /**
     * The field is volatile and creation is guarded by componentLock. This double-checked pattern
     * builds at most one manager even when threads race, and readers see it fully constructed.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public ContextWrapper componentContext;
    public boolean injected = false;
    public boolean usesCompatContext;

    @Override
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    /**
     * The wrapper is built only once and later calls keep it, so the fragment stays bound to the
     * context it first attached to. The compat flag is read from that same host context at that
     * moment.
     */
    public final void ensureComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.usesCompatContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentContext();
        // The injected flag lets the cast-and-check run once, even though both onAttach overloads
        // reach here. getClass throws NullPointerException if the component is null, and the casts
        // throw ClassCastException if the component or this fragment has another type.
        if (!this.injected) {
            this.injected = true;
            InjectedFragmentInjector injector = (InjectedFragmentInjector) this.generatedComponent();
            QuanomexOffersFragment fragment = (QuanomexOffersFragment) this;
            injector.getClass();
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // When a wrapper already exists, its activity must be the one now attaching. Otherwise the
        // state check fails, because the wrapper from the first attach is never rebuilt.
        Preconditions.checkState(this.componentContext == null || FragmentComponentManager.findActivity(this.componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        if (!this.injected) {
            this.injected = true;
            InjectedFragmentInjector injector = (InjectedFragmentInjector) this.generatedComponent();
            QuanomexOffersFragment fragment = (QuanomexOffersFragment) this;
            injector.getClass();
        }
    }

    @Override
    public final Context getContext() {
        // Until ensureComponentContext has run, usesCompatContext is false, so a missing host
        // returns null. Once the flag is true, the method goes on to the wrapper even when the
        // host context is null.
        if (super.getContext() == null && !this.usesCompatContext) {
            return null;
        }
        ensureComponentContext();
        return this.componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(final Bundle savedInstanceState) {
        // The host's inflater is cloned around a wrapper of itself, so views inflated through it
        // get a context that carries this fragment.
        final LayoutInflater cloneInContext = super.onGetLayoutInflater(savedInstanceState);
        return cloneInContext.cloneInContext(FragmentComponentManager.createContextWrapper(cloneInContext, this));
    }
}

package app.cart2;

import checks.StateChecks;
import contexts.ContextUtils;
import hiltinternal.ComponentManagerOwner;
import hiltmanagers.FragmentComponentProvider;
import hiltmanagers.HiltContextWrapper;
import app.util4.ViewModelFactories;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

/**
 * Builds its component lazily and wraps its context so inflated views see this fragment.
 */
public abstract class HiltBaseFragment extends fragments.BaseFragment implements ComponentManagerOwner {

    public HiltContextWrapper contextWrapper;

    public boolean contextChecked;

    public boolean injected;

    public volatile FragmentComponentProvider componentManager;

    /**
     * Guards first creation of componentManager in generatedComponent.
     */
    public final Object componentLock;

    public HiltBaseFragment() {

        this.componentLock= new Object();

        this.injected = false;

    }

    @Override
    public final void onAttach(final Context context) {

        super.onAttach(context);

        this.initContext();

        // injected makes this step run once per instance, whichever onAttach runs first.
        if (!this.injected) {

            this.injected = true;

            // The casts check the component and fragment types; nothing is injected.
            final InjectedFragmentInjector injector = (InjectedFragmentInjector) this.generatedComponent();

            final InjectedFragment fragment = (InjectedFragment) this;

            injector.getClass();

        }

    }

    @Override
    public final void onAttach(final Activity activity) {

        super.onAttach(activity);

        final HiltContextWrapper contextWrapper = this.contextWrapper;

        // Rejects reattaching to a different activity, because initContext builds contextWrapper
        // once and never replaces it.
        StateChecks.checkState(contextWrapper == null || FragmentComponentProvider.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

        this.initContext();

        if (!this.injected) {

            this.injected = true;

            final InjectedFragmentInjector injector = (InjectedFragmentInjector) this.generatedComponent();

            final InjectedFragment fragment = (InjectedFragment) this;

            injector.getClass();

        }

    }

    @Override
    public final Object generatedComponent() {

        // Double-checked locking; componentManager must stay volatile so other threads never see a
        // half-built instance.
        if (this.componentManager == null) {

            final Object componentLock = this.componentLock;

            synchronized (componentLock) {

                if (this.componentManager == null) {

                    this.componentManager = new FragmentComponentProvider(this);

                }

            }

        }

        return this.componentManager.component();

    }

    @Override
    public final Context getContext() {

        // While detached, returns null unless an earlier initContext set contextChecked; then the
        // earlier wrapper is returned.
        if (super.getContext() == null && !this.contextChecked) {

            return null;

        }

        this.initContext();

        return this.contextWrapper;

    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {

        return ViewModelFactories.createViewModel(this, super.getDefaultViewModelProviderFactory());

    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {

        final LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(savedInstanceState);

        // Views from the cloned inflater get a context wrapped around this fragment.
        return onGetLayoutInflater.cloneInContext(new HiltContextWrapper(onGetLayoutInflater, this));

    }

    public final void initContext() {

        // Built once; later calls keep the first wrapper even after detach.
        if (this.contextWrapper == null) {

            final Context context = super.getContext();

            this.contextWrapper = new HiltContextWrapper(context, this);

            // getContext reads this flag to decide whether to keep returning the wrapper once
            // detached.
            this.contextChecked = ContextUtils.isGetContextFixDisabled(super.getContext());

        }

    }

}

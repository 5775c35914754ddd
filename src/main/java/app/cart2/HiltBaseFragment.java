/*
 * Base fragment that ties its subclasses to Hilt: on attach it wraps the host context once and
 * builds the fragment component lazily, then supplies the wrapped context to getContext, to layout
 * inflation and to Hilt's view model factory. Both initContext and generatedComponent store their
 * result on first use and reuse it afterwards, so later calls see the same wrapper and the same
 * component manager.
 */
package app.cart2;

import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.content.ContextWrapper;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

public abstract class HiltBaseFragment extends fragments.BaseFragment implements GeneratedComponentManager<Object> {

    /**
     * Set once by initContext from the framework context and never replaced, so a later attach
     * keeps the first wrapper.
     */
    public ContextWrapper contextWrapper;

    /**
     * True when the framework reports its getContext fix disabled; getContext then keeps returning
     * the wrapper even after super.getContext() becomes null.
     */
    public boolean contextChecked;

    /**
     * Makes the attach-time component check run on the first attach only, whichever onAttach
     * overload is called first.
     */
    public boolean injected;

    /**
     * Volatile so the unlocked null check in generatedComponent sees a fully built manager
     * published by another thread.
     */
    public volatile FragmentComponentManager componentManager;

    public final Object componentLock;

    public HiltBaseFragment() {

        this.componentLock= new Object();

        this.injected = false;

    }

    @Override
    public final void onAttach(final Context context) {

        super.onAttach(context);

        this.initContext();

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

        final ContextWrapper contextWrapper = this.contextWrapper;

        // Fails when a wrapper from an earlier attach belongs to another activity, for example
        // attached to activity A, kept, then attached to activity B; attaching again to A passes.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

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

        // Double-checked locking: the outer check skips the lock once the manager exists, and the
        // inner check stops two threads that both saw null from each building a manager.
        if (this.componentManager == null) {

            final Object componentLock = this.componentLock;

            synchronized (componentLock) {

                if (this.componentManager == null) {

                    this.componentManager = new FragmentComponentManager(this);

                }

            }

        }

        return this.componentManager.generatedComponent();

    }

    @Override
    public final Context getContext() {

        // Before any attach the framework context is null and contextChecked is false, so null is
        // returned; with the fix disabled a detached fragment falls through and gets the wrapper
        // made at its earlier attach.
        if (super.getContext() == null && !this.contextChecked) {

            return null;

        }

        this.initContext();

        return this.contextWrapper;

    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {

        // Wraps the superclass default factory in Hilt's fragment factory, so view models
        // requested from this fragment go through Hilt.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());

    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {

        final LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(savedInstanceState);

        // Clones the inflater with a context wrapped for this fragment, so inflated views get that
        // wrapper instead of the plain inflater context.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));

    }

    public final void initContext() {

        if (this.contextWrapper == null) {

            final Context context = super.getContext();

            this.contextWrapper = FragmentComponentManager.createContextWrapper(context, this);

            this.contextChecked = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());

        }

    }

}

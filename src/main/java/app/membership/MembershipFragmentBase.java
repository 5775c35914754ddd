/*
 * Supplies Hilt's fragment wiring for MembershipFragment: a lazily built component manager, a
 * context wrapper tied to that component, a Hilt view-model factory and a one-time field
 * injection. Both onAttach overloads build the wrapper first and then inject. getContext and
 * onGetLayoutInflater hand out wrapped contexts, so that lookups and inflated views reach the
 * fragment's component.
 */
package app.membership;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import app.callbacks.FeatureComponentImpl;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import fragments.BaseFragment;

/**
 * The Hilt fragment base of MembershipFragment: its fragment component, the context wrapper, the
 * view-model factory (MembershipViewModel is a view-model entry of the component) and the one
 * injected field, the Stripe manager, set when the fragment is first attached.
 */
public abstract class MembershipFragmentBase extends BaseFragment implements GeneratedComponentManager<Object> {
    public ContextWrapper contextWrapper;
    public boolean contextFixDisabled;
    public boolean injected;
    public volatile FragmentComponentManager componentManagerCache;
    public final Object componentLock = new Object();

    @Override
    public final Object generatedComponent() {
        // Double-checked locking on the volatile field creates a single FragmentComponentManager
        // even when first calls race. The inner check stops a second thread from replacing the
        // manager that the first one built.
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
    public void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        inject();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A fragment attached again to a different activity would keep a wrapper from the old one,
        // so this check fails when the cached wrapper's activity differs from the new one.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        inject();
    }

    private void inject() {
        // The flag limits the Stripe manager assignment to one time, although onAttach can run
        // more than once. The cast means any subclass other than MembershipFragment throws here.
        if (!injected) {
            injected = true;
            ((MembershipFragment) this).mStripeManager =
                    ((FeatureComponentImpl) generatedComponent()).activityComponent.provideStripeSettings();
        }
    }

    @Override
    public Context getContext() {
        // While the fragment is detached, this returns null. If the fix is disabled, it returns
        // the wrapper cached from an earlier attach instead.
        if (super.getContext() == null && !contextFixDisabled) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    private void initContextWrapper() {
        // The wrapper and the fix flag are set together on the first call, and later attaches
        // reuse both.
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // The inflater is cloned onto a wrapper so that views inflated for this fragment can reach
        // its component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}

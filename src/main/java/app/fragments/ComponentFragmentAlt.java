/*
 * Same Hilt fragment base as ComponentFragment, but bound to QuanomexGiftCardScanFragment with a
 * DeepLinkType component. The component manager is created lazily and shared. The host context is
 * wrapped once on attach and returned by getContext. The first attach casts the component and this
 * fragment to their expected types. Layout inflation and the default ViewModel factory go through
 * Hilt helpers so inflated views and view models can reach this fragment's component.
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
import giftcard2.QuanomexGiftCardScanFragment;

public abstract class ComponentFragmentAlt extends BaseFragment implements GeneratedComponentManager<Object> {
    /**
     * Volatile together with componentLock means only one manager is created, even if
     * generatedComponent is first called from several threads at once.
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
     * If componentContext is already set, nothing changes. Both onAttach overloads and getContext
     * rely on this, so the wrapper and the usesCompatContext flag reflect the first host only.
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
        // The flag is set before the casts, so a failed cast still marks the fragment as injected
        // and a later attach will not retry. The component must be a DeepLinkType and this must be
        // a QuanomexGiftCardScanFragment, or ClassCastException is thrown.
        if (!this.injected) {
            this.injected = true;
            DeepLinkType fragmentComponentManagerActivityComponentBuilder = (DeepLinkType) this.generatedComponent();
            QuanomexGiftCardScanFragment fragment = (QuanomexGiftCardScanFragment) this;
            fragmentComponentManagerActivityComponentBuilder.getClass();
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Re-attaching to a different activity fails this state check, because componentContext
        // would still point at the first activity.
        Preconditions.checkState(this.componentContext == null || FragmentComponentManager.findActivity(this.componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        if (!this.injected) {
            this.injected = true;
            DeepLinkType fragmentComponentManagerActivityComponentBuilder = (DeepLinkType) this.generatedComponent();
            QuanomexGiftCardScanFragment fragment = (QuanomexGiftCardScanFragment) this;
            fragmentComponentManagerActivityComponentBuilder.getClass();
        }
    }

    @Override
    public final Context getContext() {
        // The only null path is a missing host while usesCompatContext is false. That is always
        // the case before the first attach sets the flag.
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
        final LayoutInflater cloneInContext = super.onGetLayoutInflater(savedInstanceState);
        // The cloned inflater keeps the host inflater's settings but inflates with a context
        // wrapped around this fragment.
        return cloneInContext.cloneInContext(FragmentComponentManager.createContextWrapper(cloneInContext, this));
    }
}

package app.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.y0_2;

import app.basefragment.BaseFragment;

/**
 * Same lazy component and one-time injection as ComponentFragment, but b() must return a
 * DeepLinkType and this must be a HomeResultCallback.
 */
public abstract class ComponentFragmentAlt extends BaseFragment implements bc.b_2 {
    public volatile ac.g_2 componentManager;
    public final Object componentLock = new Object();
    public ac.l_2 componentContext;

    public boolean injected = false;
    public boolean usesCompatContext;

    @Override
    public final Object b() {
        // The volatile field and the re-check under the lock ensure only one manager is ever
        // created, even when threads race.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ac.g_2(this);
                }
            }
        }
        return this.componentManager.b();
    }

    public final void ensureComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = new ac.l_2(super.getContext(), this);
            this.usesCompatContext = vb.f_2.E(super.getContext());
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentContext();
        // The flag stays true after the first attach, so reattaching never injects again.
        if (!this.injected) {
            this.injected = true;
            DeepLinkType fragmentComponentManagerActivityComponentBuilder = (DeepLinkType) this.b();
            HomeResultCallback fragment = (HomeResultCallback) this;
            fragmentComponentManagerActivityComponentBuilder.getClass();
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws when the fragment is attached to an activity different from the one its existing
        // context wrapper resolves to.
        E6.f_2.j(this.componentContext == null || ac.g_2.c(this.componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        if (!this.injected) {
            this.injected = true;
            DeepLinkType fragmentComponentManagerActivityComponentBuilder = (DeepLinkType) this.b();
            HomeResultCallback fragment = (HomeResultCallback) this;
            fragmentComponentManagerActivityComponentBuilder.getClass();
        }
    }

    @Override
    public final Context getContext() {
        // Detached fragments return null unless the compat flag was recorded on an earlier call.
        if (super.getContext() == null && !this.usesCompatContext) {
            return null;
        }
        ensureComponentContext();
        return this.componentContext;
    }

    @Override
    public final y0_2 getDefaultViewModelProviderFactory() {
        return P1.e_2.q(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(final Bundle savedInstanceState) {
        final LayoutInflater cloneInContext = super.onGetLayoutInflater(savedInstanceState);
        return cloneInContext.cloneInContext(new ac.l_2(cloneInContext, this));
    }
}

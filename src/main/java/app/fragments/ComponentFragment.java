package app.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.y0_2;

import app.basefragment.BaseFragment;

/**
 * Fragment base that builds its component lazily and injects once, on the first of the two
 * onAttach overloads to run.
 */
public abstract class ComponentFragment extends BaseFragment implements bc.b_2 {
    public volatile ac.g_2 componentManager;
    public final Object componentLock = new Object();
    public ac.l_2 componentContext;
    public boolean injected = false;
    public boolean usesCompatContext;

    /**
     * Double-checked locking. The volatile field lets the first null check skip the lock once the
     * manager exists, and the second check under the lock stops two threads from each creating
     * one.
     */
    @Override
    public final Object b() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ac.g_2(this);
                }
            }
        }
        return this.componentManager.b();
    }

    /**
     * Created only once; later calls keep the first wrapper even if the base context changes.
     */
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
        if (!this.injected) {
            this.injected = true;
            InjectedFragmentInjector injector = (InjectedFragmentInjector) this.b();
            InjectedFragment fragment = (InjectedFragment) this;
            injector.getClass();
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails if an existing wrapper resolves to a different activity, which happens when the
        // fragment is retained and reattached elsewhere.
        E6.f_2.j(this.componentContext == null || ac.g_2.c(this.componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        if (!this.injected) {
            this.injected = true;
            InjectedFragmentInjector injector = (InjectedFragmentInjector) this.b();
            InjectedFragment fragment = (InjectedFragment) this;
            injector.getClass();
        }
    }

    @Override
    public final Context getContext() {
        // Returns null while detached, unless the compat flag was set when the wrapper was
        // created.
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
        // The inflater is cloned over a wrapping context, so views inflated by this fragment see
        // that wrapper.
        return cloneInContext.cloneInContext(new ac.l_2(cloneInContext, this));
    }
}

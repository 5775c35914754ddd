/*
 * Hilt-style base for HomeFragment that wraps the host context in a component context, creates the
 * fragment component lazily and injects mUserDeviceManager on first attach. Both onAttach
 * overloads share the injected2 flag, so whichever runs first injects and the other only sets up
 * the context. getContext, the layout inflater and the ViewModel factory all go through the same
 * wrapper or component.
 */
package app.quanomex;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.coroutines.UserUseCase;
import app.dispatch2.MultiHandler;
import app.remote.UserRepository;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.flags.FragmentGetContextFix;
import app.callbacks.FeatureComponentImpl;
import app.callbacks.ServiceRegistry;
import fragments.BaseFragment;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.content.ContextWrapper;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class BaseHomeFragment extends BaseFragment implements GeneratedComponentManager<Object> {
    public ContextWrapper componentContext2;
    public boolean contextAvailable2;

    public volatile FragmentComponentManager componentManager2;
    public final Object componentLock2 = new Object();

    public boolean injected2 = false;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext2();
        // The flag limits injection to one run even when both overloads fire for the same attach.
        if (!injected2) {
            injected2 = true;
            BottomSheetMessageBuilder injector = (BottomSheetMessageBuilder) generatedComponent();
            HomeFragment fragment = (HomeFragment) this;
            ServiceRegistry activityComponent = ((FeatureComponentImpl) injector).activityComponent;
            // Builds UserRepository from the activity component's provider, then UserUseCase, then
            // MultiHandler; the cast means only a HomeFragment can use this base.
            fragment.mUserDeviceManager = new MultiHandler(new UserUseCase(
                    (UserRepository) activityComponent.component.userRepositoryProvider.get()));
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // A repeated attach passes only when no wrapper exists yet or the wrapper's activity is
        // this one.
        Preconditions.checkState(componentContext2 == null || FragmentComponentManager.findActivity(componentContext2) == activity,
                                 "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext2();
        if (!injected2) {
            injected2 = true;
            BottomSheetMessageBuilder injector = (BottomSheetMessageBuilder) generatedComponent();
            HomeFragment fragment = (HomeFragment) this;
            ServiceRegistry activityComponent = ((FeatureComponentImpl) injector).activityComponent;
            fragment.mUserDeviceManager = new MultiHandler(new UserUseCase(
                    (UserRepository) activityComponent.component.userRepositoryProvider.get()));
        }
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile read skips the lock once the manager exists, and
        // the check under componentLock2 stops two threads from creating separate managers.
        if (componentManager2 == null) {
            synchronized (componentLock2) {
                if (componentManager2 == null) {
                    componentManager2 = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager2.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // contextAvailable2 is set only together with the wrapper, so when it is true the wrapper
        // is returned even after super.getContext() becomes null.
        if (super.getContext() == null && !contextAvailable2) {
            return null;
        }
        initializeComponentContext2();
        return componentContext2;
    }

    public final void initializeComponentContext2() {
        // Runs once; later calls keep the first wrapper and flag.
        if (componentContext2 == null) {
            componentContext2 = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextAvailable2 = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The Hilt factory receives the inherited factory as its fallback.
        return DefaultViewModelFactories.getFragmentFactory(
                this,
                super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // Inflated views get the component context wrapper as their context.
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        inflater = inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
        return inflater;
    }
}

/*
 * Hilt-style base for ChristmasCompDialogFragment, a bottom sheet dialog. It creates the component
 * lazily, wraps the host context, and guards a one-time attach step with the injected flag that
 * both onAttach overloads share. getContext and onGetLayoutInflater hand out the component
 * context, and getDefaultViewModelProviderFactory wraps the default ViewModel factory.
 */
package app.quanomex;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.flags.FragmentGetContextFix;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.content.ContextWrapper;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class ExtendedBottomSheetFragment extends BottomSheetDialogFragment implements GeneratedComponentManager<Object> {
    public ContextWrapper componentContext;
    public boolean contextAvailable;

    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();

    public boolean injected = false;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        if (!injected) {
            injected = true;
            // Nothing is injected here; the casts only check the component and fragment types.
            ExtendedBottomSheetFragment_GeneratedInjector injector = (ExtendedBottomSheetFragment_GeneratedInjector) generatedComponent();
            // The cast throws ClassCastException for any subclass other than
            // ChristmasCompDialogFragment.
            ChristmasCompDialogFragment fragment = (ChristmasCompDialogFragment) this;
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // The same fragment may only reattach to the activity that its existing wrapper was made
        // from.
        Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
                                 "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (!injected) {
            injected = true;
            ExtendedBottomSheetFragment_GeneratedInjector injector = (ExtendedBottomSheetFragment_GeneratedInjector) generatedComponent();
            ChristmasCompDialogFragment fragment = (ChristmasCompDialogFragment) this;
        }
    }

    @Override
    public final Object generatedComponent() {
        // The volatile field and a second check under componentLock ensure at most one manager is
        // created, while later calls skip the lock.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // contextAvailable is set only during initialization, so if it is true a wrapper exists
        // and is returned even when the host has no context.
        if (super.getContext() == null && !contextAvailable) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    public final void initializeComponentContext() {
        // Set once on first use; contextAvailable records whether the get-context fix is disabled
        // for the host context.
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextAvailable = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the inherited factory so Hilt can supply ViewModels and fall back to it otherwise.
        return DefaultViewModelFactories.getFragmentFactory(
                this,
                super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloning the inflater under the wrapper gives inflated views the component context.
        inflater = inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
        return inflater;
    }
}

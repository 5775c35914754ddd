/*
 * An empty view model for the store list screen; it keeps no state and exposes no operations.
 */
package eu.garlatra.customer.views.fragments.storeList;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

public final class StoreListFragmentViewModel extends ViewModel {

    public StoreListFragmentViewModel(SavedStateHandle savedStateHandle) {
        super();
    }
}

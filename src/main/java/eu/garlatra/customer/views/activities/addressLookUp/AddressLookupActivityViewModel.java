/*
 * Holds state for an address lookup screen: an AddressSearchRepository for fetching searches and
 * an event holder that carries the result, an ApiResult wrapping a list of AddressSearch entries,
 * to whatever observes it.
 */
package eu.garlatra.customer.views.activities.addressLookUp;

import app.result.ApiResult;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.SavedStateHandle;

import eu.garlatra.customer.domain.models.AddressSearch;

import java.util.List;

import repository.AddressSearchRepository;

import livedata.LiveEvent;

public final class AddressLookupActivityViewModel extends ViewModel {
    public final AddressSearchRepository repository;
    public final LiveEvent<ApiResult<List<AddressSearch>>> addressSearchResults;

    public AddressLookupActivityViewModel(AddressSearchRepository addressSearchRepository, SavedStateHandle savedStateHandle) {
        this.repository = addressSearchRepository;
        this.addressSearchResults = new LiveEvent<>();
    }
}

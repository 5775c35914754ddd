/*
 * Holds the repository for account addresses and two event streams, one for a result carrying a
 * list of addresses and one for a plain response result. The constructor stores only the
 * repository, and both streams start empty.
 */
package eu.garlatra.customer.views.activities.accountAddress;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import eu.garlatra.customer.domain.models.Address;
import eu.garlatra.customer.domain.models.Response;

import livedata.LiveEvent;

import java.util.List;

import repositories.AddressRepository;

import app.result.ApiResult;

public final class AccountAddressesViewModel extends ViewModel {
    public final AddressRepository repository;
    public final LiveEvent<ApiResult<List<Address>>> addresses = new LiveEvent<>();
    public final LiveEvent<ApiResult<Response>> response = new LiveEvent<>();

    public AccountAddressesViewModel(AddressRepository addressRepository, SavedStateHandle savedStateHandle) {
        this.repository = addressRepository;
    }
}

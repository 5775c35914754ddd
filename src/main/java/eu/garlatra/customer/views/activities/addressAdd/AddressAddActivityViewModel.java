/*
 * Holds the country, sign-up and address repositories and four event streams for the add-address
 * screen: available countries, a sign-up result, and results for adding and editing an address.
 * The fields do not follow the parameter names: addressRepository holds the SignUpRepository,
 * countryRepository holds the AddressRepository and repository holds the CountryRepository.
 */
package eu.garlatra.customer.views.activities.addressAdd;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import eu.garlatra.customer.domain.models.AddOrEditAddress;
import eu.garlatra.customer.domain.models.AvailableCountry;
import eu.garlatra.customer.domain.models.SignUp;

import livedata.LiveEvent;

import java.util.List;

import repositories.AddressRepository;
import repositories.CountryRepository;
import repositories.SignUpRepository;

import app.result.ApiResult;

public final class AddressAddActivityViewModel extends ViewModel {
    public final SignUpRepository addressRepository;
    public final AddressRepository countryRepository;
    public final CountryRepository repository;
    public final LiveEvent<ApiResult<List<AvailableCountry>>> countries = new LiveEvent<>();
    public final LiveEvent<ApiResult<SignUp>> signUpResult = new LiveEvent<>();
    public final LiveEvent<ApiResult<AddOrEditAddress>> addResult = new LiveEvent<>();
    public final LiveEvent<ApiResult<AddOrEditAddress>> editResult = new LiveEvent<>();

    public AddressAddActivityViewModel(CountryRepository countryRepository, SignUpRepository signUpRepository, AddressRepository addressRepo, SavedStateHandle savedStateHandle) {
        this.repository = countryRepository;
        this.addressRepository = signUpRepository;
        this.countryRepository = addressRepo;
    }
}

/*
 * Holds the country, cart and user repositories and six event streams that AccountProfileActivity
 * observes: countries, profile update, password change, membership, account deletion and joining.
 * The fields do not follow the parameter names: countryRepository holds the CartRepository and
 * repository holds the CountryRepository. userRepository serves the profile request that the
 * activity's onCreate sends.
 */
package eu.garlatra.customer.views.activities.accountProfile;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import eu.garlatra.customer.domain.models.AvailableCountry;
import eu.garlatra.customer.domain.models.Response;
import eu.garlatra.customer.domain.models.UserMembershipBody;

import livedata.LiveEvent;

import java.util.List;

import repositories.CartRepository;
import repositories.CountryRepository;
import repositories.UserRepository;

import app.result.ApiResult;

public final class AccountProfileActivityViewModel extends ViewModel {
    public final CartRepository countryRepository;
    public final UserRepository userRepository;
    public final CountryRepository repository;
    /**
     * Each stream starts empty, and nothing in this class posts to them.
     */
    public final LiveEvent<ApiResult<List<AvailableCountry>>> countries = new LiveEvent<>();
    public final LiveEvent<ApiResult<Response>> updateResult = new LiveEvent<>();
    public final LiveEvent<ApiResult<Response>> passwordResult = new LiveEvent<>();
    public final LiveEvent<ApiResult<UserMembershipBody>> membership = new LiveEvent<>();
    public final LiveEvent<ApiResult<Response>> deleteResult = new LiveEvent<>();
    public final LiveEvent<ApiResult<Response>> joinResult = new LiveEvent<>();

    public AccountProfileActivityViewModel(CountryRepository countryRepository, CartRepository cartRepository, UserRepository userRepository, SavedStateHandle savedStateHandle) {
        this.repository = countryRepository;
        this.countryRepository = cartRepository;
        this.userRepository = userRepository;
    }
}

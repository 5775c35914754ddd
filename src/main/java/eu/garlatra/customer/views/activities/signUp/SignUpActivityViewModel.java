/*
 * Holds sign-up and country repositories plus three ApiResult holders: the SignUp result, a list
 * of MediaSource entries and a list of AvailableCountry entries.
 */
package eu.garlatra.customer.views.activities.signUp;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import eu.garlatra.customer.domain.models.AvailableCountry;
import eu.garlatra.customer.domain.models.MediaSource;
import eu.garlatra.customer.domain.models.SignUp;

import java.util.List;

import repositories.CountryRepository;
import repositories.SignUpRepository;

import app.result.ApiResult;

import livedata.MutableLiveData;

public final class SignUpActivityViewModel extends ViewModel {
    public final SignUpRepository signUpRepository;
    public final CountryRepository countryRepository;

    public final MutableLiveData<ApiResult<SignUp>> signUp;

    public final MutableLiveData<ApiResult<List<MediaSource>>> mediaSources;

    /**
     * Wraps the whole country list in one ApiResult, so a single published value replaces the
     * entire list at once.
     */
    public final MutableLiveData<ApiResult<List<AvailableCountry>>> countries;

    /**
     * Both repositories are stored exactly as passed, and each holder is created with no initial
     * value. The SavedStateHandle is not kept.
     */
    public SignUpActivityViewModel(SignUpRepository signUpRepository, CountryRepository countryRepository, SavedStateHandle savedStateHandle) {
        this.signUpRepository = signUpRepository;
        this.countryRepository = countryRepository;
        signUp = new MutableLiveData<>();
        mediaSources = new MutableLiveData<>();
        countries = new MutableLiveData<>();
    }
}

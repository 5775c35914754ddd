/*
 * Holds user, settings, search and payment-settings repositories plus three ApiResult holders for
 * a User, a Response and StripeSettings, used by the splash screen.
 */
package eu.garlatra.customer.views.activities.splash;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import eu.garlatra.customer.domain.models.Response;
import eu.garlatra.customer.domain.models.StripeSettings;
import eu.garlatra.customer.domain.models.User;

import repositories.PaymentSettingsRepository;
import repositories.SearchRepository;
import repositories.SettingsRepository;
import repositories.UserRepository;

import app.result.ApiResult;

import livedata.MutableLiveData;

public final class SplashActivityViewModel extends ViewModel {
    public final UserRepository userRepository;
    public final SettingsRepository settingsRepository;
    public final SearchRepository sessionRepository;
    public final PaymentSettingsRepository paymentSettingsRepository;

    public final MutableLiveData<ApiResult<User>> user;

    public final MutableLiveData<ApiResult<Response>> response;

    /**
     * Carries the payment settings in their own typed holder, apart from the generic Response
     * holder.
     */
    public final MutableLiveData<ApiResult<StripeSettings>> stripeSettings;

    /**
     * All four repositories are stored exactly as passed, in parameter order, and each kept holder
     * starts with no initial value. The SavedStateHandle is not stored.
     */
    public SplashActivityViewModel(UserRepository userRepository, SettingsRepository settingsRepository, SearchRepository sessionRepository, PaymentSettingsRepository paymentSettingsRepository, SavedStateHandle savedStateHandle) {
        this.userRepository = userRepository;
        this.settingsRepository = settingsRepository;
        this.sessionRepository = sessionRepository;
        this.paymentSettingsRepository = paymentSettingsRepository;
        user = new MutableLiveData<>();
        response = new MutableLiveData<>();
        stripeSettings = new MutableLiveData<>();
        // Created but never kept
        new MutableLiveData<>();
        new MutableLiveData<>();
    }
}

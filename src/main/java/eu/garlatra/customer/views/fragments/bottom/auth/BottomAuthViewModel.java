package eu.garlatra.customer.views.fragments.bottom.auth;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import eu.garlatra.customer.domain.models.GoogleAccountCheck;
import eu.garlatra.customer.domain.models.SocialLogin;

import lg.AuthRepository;

import mg.Resource;

import ne.EventLiveData;

/**
 * Holds the auth repository and the streams for social login, login and the account check.
 */
public final class BottomAuthViewModel extends ViewModel {
    public final AuthRepository authRepository;

    public final EventLiveData<Resource<SocialLogin>> socialLoginResult;

    public final EventLiveData<Resource<SocialLogin>> loginResult;

    public final EventLiveData<Resource<GoogleAccountCheck>> googleAccountCheck;

    /**
     * The SavedStateHandle is not kept; each stream starts empty until a result is posted.
     */
    public BottomAuthViewModel(final AuthRepository authRepository, final SavedStateHandle savedStateHandle) {
        super();
        this.authRepository = authRepository;
        this.socialLoginResult = new EventLiveData<>();
        this.loginResult = new EventLiveData<>();
        this.googleAccountCheck = new EventLiveData<>();
    }

}

/*
 * Holds an authentication repository and three result channels. The constructor stores the
 * repository, creates each LiveEvent empty and ignores the SavedStateHandle, and no method here
 * posts results.
 */
package eu.garlatra.customer.views.fragments.bottom.auth;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import eu.garlatra.customer.domain.models.GoogleAccountCheck;
import eu.garlatra.customer.domain.models.SocialLogin;

import lg.AuthRepository;

import app.result.ApiResult;

import livedata.LiveEvent;

public final class BottomAuthViewModel extends ViewModel {
    public final AuthRepository authRepository;

    /**
     * socialLoginResult and loginResult carry the same SocialLogin payload type, so an observer
     * tells them apart only by which field it watches.
     */
    public final LiveEvent<ApiResult<SocialLogin>> socialLoginResult;

    public final LiveEvent<ApiResult<SocialLogin>> loginResult;

    public final LiveEvent<ApiResult<GoogleAccountCheck>> googleAccountCheck;

    public BottomAuthViewModel(final AuthRepository authRepository, final SavedStateHandle savedStateHandle) {
        super();
        this.authRepository = authRepository;
        this.socialLoginResult = new LiveEvent<>();
        this.loginResult = new LiveEvent<>();
        this.googleAccountCheck = new LiveEvent<>();
    }

}

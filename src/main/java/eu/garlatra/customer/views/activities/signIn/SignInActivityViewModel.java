/*
 * Holds a user repository and two ApiResult holders for the sign-in screen, one for a User and one
 * for a plain Response.
 */
package eu.garlatra.customer.views.activities.signIn;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import eu.garlatra.customer.domain.models.Response;
import eu.garlatra.customer.domain.models.User;

import repositories.UserRepository;

import app.result.ApiResult;

import livedata.MutableLiveData;

public final class SignInActivityViewModel extends ViewModel {
    public final UserRepository userRepository;

    public final MutableLiveData<ApiResult<User>> user;

    public final MutableLiveData<ApiResult<Response>> response;

    /**
     * Keeps the repository as given and creates both holders with no initial value. The
     * SavedStateHandle is accepted but not stored.
     */
    public SignInActivityViewModel(UserRepository userRepository, SavedStateHandle savedStateHandle) {
        this.userRepository = userRepository;
        user = new MutableLiveData<>();
        response = new MutableLiveData<>();
    }
}

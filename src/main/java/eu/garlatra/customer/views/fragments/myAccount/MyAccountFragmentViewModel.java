/*
 * Exposes the user repository and one observable slot for account results, both set once when the
 * view model is built and shared through public final fields with the code driving the account
 * screen.
 */
package eu.garlatra.customer.views.fragments.myAccount;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import eu.garlatra.customer.domain.models.Response;

import livedata.LiveEvent;

import repository.UserRepository;

import app.result.ApiResult;

public final class MyAccountFragmentViewModel extends ViewModel {
    public final UserRepository accountUseCase;
    public final LiveEvent<ApiResult<Response>> accountState;

    public MyAccountFragmentViewModel(UserRepository accountUseCase, SavedStateHandle savedStateHandle) {
        super();
        this.accountUseCase = accountUseCase;
        accountState = new LiveEvent<>();
    }
}

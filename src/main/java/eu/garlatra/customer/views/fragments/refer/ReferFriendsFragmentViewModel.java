/*
 * Holds the referral repository and the observable slot that carries referral results to the
 * referral screen. Both are created once in the constructor and shared through public final
 * fields.
 */
package eu.garlatra.customer.views.fragments.refer;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import eu.garlatra.customer.domain.models.Referal;

import livedata.LiveEvent;

import repository.ReferralRepository;

import app.result.ApiResult;

public final class ReferFriendsFragmentViewModel extends ViewModel {
    public final ReferralRepository referralUseCase;
    public final LiveEvent<ApiResult<Referal>> referralState;

    public ReferFriendsFragmentViewModel(ReferralRepository referralUseCase, SavedStateHandle savedStateHandle) {
        super();
        this.referralUseCase = referralUseCase;
        referralState = new LiveEvent<>();
    }
}

/*
 * Holds the membership repository and two result channels, one for a UserMembershipBody and one
 * for a generic Response. The constructor only stores the repository and creates both LiveEvents
 * empty, and it does not keep the SavedStateHandle.
 */
package eu.garlatra.customer.views.fragments.alreadyMember;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import eu.garlatra.customer.domain.models.Response;
import eu.garlatra.customer.domain.models.UserMembershipBody;

import lg.MembershipRepository;

import app.result.ApiResult;

import livedata.LiveEvent;

public final class AlreadyMemberFragmentViewModel extends ViewModel {
    public final MembershipRepository membershipRepository;

    /**
     * Starts empty; no method in this class posts to it.
     */
    public final LiveEvent<ApiResult<UserMembershipBody>> membershipBody;

    public final LiveEvent<ApiResult<Response>> membershipResult;

    public AlreadyMemberFragmentViewModel(final MembershipRepository membershipRepository, final SavedStateHandle savedStateHandle) {
        super();
        this.membershipRepository = membershipRepository;
        this.membershipBody = new LiveEvent<>();
        this.membershipResult = new LiveEvent<>();
    }

}

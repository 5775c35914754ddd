package app.membership;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import eu.garlatra.customer.domain.models.GarlatraPaymentMethod;
import eu.garlatra.customer.domain.models.MembershipData;
import eu.garlatra.customer.domain.models.Response;

import java.util.List;

import app.coroutines.BottomSheetBuilder;
import app.coroutines.ApiDispatcher;

import app.result.ApiResult;

import livedata.LiveEvent;

import app.coroutines.FetchMembershipAndRun;
import eu.garlatra.customer.domain.models.BecomeMemberResponse;
import eu.garlatra.customer.domain.models.UserMembershipBody;
import eu.garlatra.customer.domain.requestBody.MembershipRequestBody;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import launcher.CoroutineLauncher;

/**
 * Holds membership and payment repositories and the streams for the membership screen.
 */
public final class MembershipViewModel extends ViewModel {
    public final BottomSheetBuilder membershipRepository;

    public final ApiDispatcher paymentRepository;

    public final LiveEvent<ApiResult<MembershipData>> membershipData;

    public final LiveEvent<ApiResult<List<GarlatraPaymentMethod>>> paymentMethods;

    /**
     * Carries a plain text message about payment, apart from the general response stream.
     */
    public final LiveEvent<ApiResult<String>> paymentMessage;

    public final LiveEvent<ApiResult<Response>> response;

    /**
     * The SavedStateHandle is accepted but not stored; all four streams start empty.
     */
    public MembershipViewModel(final BottomSheetBuilder membershipRepository, final ApiDispatcher paymentRepository, final SavedStateHandle savedStateHandle) {
        super();
        this.membershipRepository = membershipRepository;
        this.paymentRepository = paymentRepository;
        this.membershipData = new LiveEvent<>();
        this.paymentMethods = new LiveEvent<>();
        this.paymentMessage = new LiveEvent<>();
        this.response = new LiveEvent<>();
    }


    /** The purchase (AddUserMembership) result: MembershipCallback 0. */
    public final LiveEvent<ApiResult<BecomeMemberResponse>> purchaseResult = new LiveEvent<>();

    /** The user's current membership (GetUserMembership): MembershipCallback 5. */
    public final LiveEvent<ApiResult<UserMembershipBody>> userMembership = new LiveEvent<>();

    /** The plan list (GetMemberships): MembershipCallback 4. */
    public LiveEvent<ApiResult<MembershipData>> getMemberships() {
        return membershipData;
    }

    /** The plan change (ChangeMembership, the yearly confirm dialog): MembershipCallback 1. */
    public LiveEvent<ApiResult<Response>> getAuthenticationResult() {
        return response;
    }

    /** The payment method change (ChangeMembershipPaymentMethod): MembershipCallback 2. */
    public LiveEvent<ApiResult<String>> getMembershipRequestResult() {
        return paymentMessage;
    }

    /** The membership use case, under the name the confirm dialog's listener reads. */
    public BottomSheetBuilder getProfileUseCase() {
        return membershipRepository;
    }

    /** Buys the membership (AddUserMembership); the result comes to purchaseResult. */
    public void purchaseMembership(Integer orderId, String paymentMethodId, Integer couponId, String paymentIntentId, int membershipId) {
        MembershipRequestBody body = new MembershipRequestBody(membershipId, paymentMethodId, orderId, couponId, null, null, paymentIntentId);
        FetchMembershipAndRun call = new FetchMembershipAndRun(membershipRepository, body, new MembershipCallback(this, 0));
        membershipRepository.setJob(CoroutineLauncher.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), null, null,
                (scope, continuation) -> call.invoke(continuation), 3));
    }
}

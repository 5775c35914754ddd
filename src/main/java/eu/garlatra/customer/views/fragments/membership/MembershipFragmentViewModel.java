package eu.garlatra.customer.views.fragments.membership;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import eu.garlatra.customer.domain.models.GarlatraPaymentMethod;
import eu.garlatra.customer.domain.models.MembershipData;
import eu.garlatra.customer.domain.models.Response;

import java.util.List;

import lg.MembershipRepository;
import lg.PaymentRepository;

import app.result.ApiResult;

import livedata.LiveEvent;

/**
 * Holds membership and payment repositories and the streams for the membership screen.
 */
public final class MembershipFragmentViewModel extends ViewModel {
    public final MembershipRepository membershipRepository;

    public final PaymentRepository paymentRepository;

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
    public MembershipFragmentViewModel(final MembershipRepository membershipRepository, final PaymentRepository paymentRepository, final SavedStateHandle savedStateHandle) {
        super();
        this.membershipRepository = membershipRepository;
        this.paymentRepository = paymentRepository;
        this.membershipData = new LiveEvent<>();
        this.paymentMethods = new LiveEvent<>();
        this.paymentMessage = new LiveEvent<>();
        this.response = new LiveEvent<>();
    }

}

/*
 * Keeps a BillingRepository and one event holder for membership billing. The holder is typed as an
 * ApiResult wrapping a list of MembershipBillingDetails, so a screen receives every billing entry
 * in one result; nothing is loaded in the constructor.
 */
package eu.garlatra.customer.views.activities.membershipBilling;

import app.result.ApiResult;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.SavedStateHandle;

import eu.garlatra.customer.domain.models.MembershipBillingDetails;

import java.util.List;

import repository.BillingRepository;

import livedata.LiveEvent;

public final class MembershipBillingActivityViewModel extends ViewModel {
    public final BillingRepository billingRepository;
    public final LiveEvent<ApiResult<List<MembershipBillingDetails>>> membershipBillingDetails;

    public MembershipBillingActivityViewModel(BillingRepository billingRepository, SavedStateHandle savedStateHandle) {
        this.billingRepository = billingRepository;
        this.membershipBillingDetails = new LiveEvent<>();
    }
}

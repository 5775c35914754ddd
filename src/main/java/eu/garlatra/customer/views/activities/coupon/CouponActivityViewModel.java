/*
 * Pairs a CouponRepository with two event holders for a coupon screen, both typed as an ApiResult
 * of CouponBody.
 */
package eu.garlatra.customer.views.activities.coupon;

import app.result.ApiResult;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.SavedStateHandle;

import eu.garlatra.customer.domain.models.CouponBody;

import repository.CouponRepository;

import livedata.LiveEvent;

public final class CouponActivityViewModel extends ViewModel {
    public final CouponRepository couponRepository;
    /**
     * couponResult and couponApplied share a type but are separate holders, so an observer must
     * choose the one that matches the step it reacts to.
     */
    public final LiveEvent<ApiResult<CouponBody>> couponResult;
    public final LiveEvent<ApiResult<CouponBody>> couponApplied;

    public CouponActivityViewModel(CouponRepository couponRepository, SavedStateHandle savedStateHandle) {
        this.couponRepository = couponRepository;
        this.couponResult = new LiveEvent<>();
        this.couponApplied = new LiveEvent<>();
    }
}

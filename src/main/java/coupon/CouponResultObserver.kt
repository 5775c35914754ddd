/*
 * Turns a finished coupon request into the coupon screen's outcome. On success it closes the
 * activity with result code 40 and the returned data as extras. On error it shows the error and
 * leaves the screen open. The mode given at construction decides which payload type is expected
 * and which extras are written, and results that are neither success nor error are ignored.
 */
package coupon

import app.analytics2.AnalyticsTracker
import android.content.Intent
import androidx.lifecycle.Observer
import eu.garlatra.customer.domain.models.Coupon
import eu.garlatra.customer.domain.models.CouponBody
import eu.garlatra.customer.domain.models.Status
import eu.garlatra.customer.views.activities.coupon.CouponActivity
import app.result.ApiResult

class CouponResultObserver(
    val activity: CouponActivity,
    val mode: Int,
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        // Any value that is not an ApiResult throws ClassCastException here.
        val result = value as ApiResult<*>
        when (mode) {
            0 -> when (result.status) {
                Status.SUCCESS -> {
                    activity.hideLoading()
                    // Mode 0 needs non-null CouponBody data on success; null data throws at the !!
                    // and any other type fails the cast.
                    val body = result.data!! as CouponBody
                    AnalyticsTracker.logCouponResult(
                        activity.couponCode,
                        activity.orderId,
                        activity.storeId,
                        activity.couponSource,
                        "Success"
                    )
                    val intent = Intent()
                    intent.putExtra("tag_orderprices", body.orderPrices)
                    intent.putExtra("tag_discounted_description", body.discountedDescription)
                    // Both modes finish with code 40, so only the extras differ: mode 0 writes the
                    // order prices and discounted description, and other modes write tag_coupon.
                    activity.setResult(40, intent)
                    activity.finish()
                }
                Status.ERROR -> {
                    activity.hideLoading()
                    activity.showError(result.message, result.code, result.details)
                    AnalyticsTracker.logCouponResult(
                        activity.couponCode,
                        activity.orderId,
                        activity.storeId,
                        activity.couponSource,
                        "Fail"
                    )
                }
                else -> {}
            }
            else -> when (result.status) {
                Status.SUCCESS -> {
                    activity.hideLoading()
                    // Unlike mode 0, this branch logs no success event; only its failures are sent
                    // to AnalyticsTracker.
                    val coupon = result.data!! as Coupon
                    val intent = Intent()
                    intent.putExtra("tag_coupon", coupon)
                    activity.setResult(40, intent)
                    activity.finish()
                }
                Status.ERROR -> {
                    activity.hideLoading()
                    activity.showError(result.message, result.code, result.details)
                    AnalyticsTracker.logCouponResult(
                        activity.couponCode,
                        activity.orderId,
                        activity.storeId,
                        activity.couponSource,
                        "Fail"
                    )
                }
                else -> {}
            }
        }
    }
}

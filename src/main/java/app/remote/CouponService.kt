/*
 * Sends three coupon requests to CouponApi (apply, check and validate) and turns each raw reply
 * into domain models for the caller. Each method first gets an authorized CouponApi from
 * baseClient, makes the call, and hands the mapped value with the server message to
 * responseHandler.fromResponse. On an exception, responseHandler decides: when
 * shouldRetryAfterRefresh is true the same method calls itself with unchanged arguments, otherwise
 * fromException builds the error result. The methods keep no state of their own, so they can be
 * called in any order.
 */
package app.remote

import app.api.CouponApi
import app.mapper.toOrderPrices
import app.network.BaseClient
import app.network.ResponseHandler
import app.result.ApiResult
import eu.garlatra.customer.domain.models.Coupon
import eu.garlatra.customer.domain.models.CouponBody

class CouponService constructor(private val responseHandler: ResponseHandler, private val baseClient: BaseClient) {

    /**
     * Only orderPrices is mapped into the response; when the API returns null, both response and
     * message passed to the handler are null.
     */
    suspend fun applyCoupon(options: HashMap<String, Any>, fields: List<String>): ApiResult<*> {
        return try {
            val api = baseClient.ensureAuthorizedService(CouponApi::class.java, false)
            val result = api.applyCoupon(options, fields)
            responseHandler.fromResponse(
                response = result?.orderPrices?.toOrderPrices(),
                message = result?.message
            )
        } catch (throwable: Exception) {
            // Retry the whole request when the handler asks for it
            if (responseHandler.shouldRetryAfterRefresh(throwable)) applyCoupon(options, fields) else responseHandler.fromException(
                throwable
            )
        }
    }

    /**
     * Builds a CouponBody only when a result exists, and the nested orderPrices and coupon stay
     * null when the reply omits them.
     */
    suspend fun getCouponBody(options: HashMap<String, Any>, fields: List<String>): ApiResult<*> {
        return try {
            val api = baseClient.ensureAuthorizedService(CouponApi::class.java, false)
            val result = api.checkCouponCode(options, fields)
            responseHandler.fromResponse(
                response = if (result != null) CouponBody(
                    orderPrices = result.OrderPrices?.let { it.toOrderPrices() },
                    discountedDescription = result.DiscountedDescription,
                    coupon = result.Coupon?.let {
                        // Arguments are passed by position, so their order must match the Coupon
                        // constructor's parameter order.
                        Coupon(
                            it.ID,
                            it.Percents,
                            it.FixedAmount,
                            it.MinPayment,
                            it.DeliveryFree,
                            it.ShowCoupon,
                            it.Code,
                            it.Label
                        )
                    }
                ) else null,
                message = result?.message
            )
        } catch (throwable: Exception) {
            // There is no retry counter here, so the number of repeats depends only on what
            // shouldRetryAfterRefresh returns.
            if (responseHandler.shouldRetryAfterRefresh(throwable)) getCouponBody(options, fields) else responseHandler.fromException(
                throwable
            )
        }
    }

    /**
     * Unlike the other two calls, this one sends no fields list, and the response holds only the
     * mapped Coupon.
     */
    suspend fun getCoupon(options: HashMap<String, Any>): ApiResult<*> {
        return try {
            val api = baseClient.ensureAuthorizedService(CouponApi::class.java, false)
            val result = api.validateCouponCode(options)
            responseHandler.fromResponse(
                response = result?.Coupon?.let {
                    Coupon(
                        it.ID,
                        it.Percents,
                        it.FixedAmount,
                        it.MinPayment,
                        it.DeliveryFree,
                        it.ShowCoupon,
                        it.Code,
                        it.Label
                    )
                },
                message = result?.message
            )
        } catch (throwable: Exception) {
            if (responseHandler.shouldRetryAfterRefresh(throwable)) getCoupon(options) else responseHandler.fromException(throwable)
        }
    }

}

/*
 * A promotion code with optional percent, fixed amount, payment bounds and coupon type.
 */
package eu.garlatra.customer.domain.models

class GiftCardPromotionResponse(
        val id: Int?,
        val code: String,
        val percents: Double?,
        val fixedAmount: Double?,
        val minPayment: Double?,
        val maxPayment: Double?,
        val couponType: Int?
)

/*
 * Groups order prices, a discount description and the coupon; each of the three may be null.
 */
package eu.garlatra.customer.domain.models

import java.io.Serializable

data class CouponBody(
    val orderPrices: OrderPrices?,
    val discountedDescription: String?,
    val coupon: Coupon?
) : Serializable

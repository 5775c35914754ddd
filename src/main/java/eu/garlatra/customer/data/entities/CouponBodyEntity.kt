/*
 * Holds a coupon result: order prices, a discount description, the coupon and a message, all of
 * them nullable.
 */
package eu.garlatra.customer.data.entities

data class CouponBodyEntity(
    val OrderPrices: OrderPricesBody?,
    val DiscountedDescription: String?,
    val Coupon: CouponEntity?,
    val message: String?,
)

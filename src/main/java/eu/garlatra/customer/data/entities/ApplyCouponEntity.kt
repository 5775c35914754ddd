/*
 * Pairs nullable order prices with a nullable message text.
 */
package eu.garlatra.customer.data.entities

data class ApplyCouponEntity(
    val orderPrices: OrderPricesBody?,
    val message: String?
)

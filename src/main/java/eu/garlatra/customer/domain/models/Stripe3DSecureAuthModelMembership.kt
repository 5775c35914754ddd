/*
 * Pairs membership and payment method ids with optional order and coupon ids.
 */
package eu.garlatra.customer.domain.models

data class Stripe3DSecureAuthModelMembership(
    val membershipID: Int,
    val paymentMethodID: String,
    val orderId: Int?,
    val couponID: Int?
)

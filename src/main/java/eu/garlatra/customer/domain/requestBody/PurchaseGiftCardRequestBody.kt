/*
 * Holds mutable gift-card purchase inputs in a plain class, so equality is by reference.
 */
package eu.garlatra.customer.domain.requestBody

class PurchaseGiftCardRequestBody(
    var confirmationEmail:String,
    var paymentMethodId: Int,
    var paymentIntentId: String?,
    var couponId: Int?,
) {
}

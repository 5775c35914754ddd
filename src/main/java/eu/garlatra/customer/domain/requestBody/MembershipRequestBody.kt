/*
 * Every field is nullable and defaults to null, so a caller sets only the ones it needs;
 * PaymethodID holds a String while paymentMethodID is a separate Int.
 */
package eu.garlatra.customer.domain.requestBody

data class MembershipRequestBody(
    val MembershipID: Int? = null,
    val PaymethodID: String? = null,
    val OrderId: Int? = null,
    val CouponID: Int? = null,
    val NewMembershipID: Int? = null,
    val paymentMethodID: Int? = null,
    val PaymentIntentID: String? = null,
)

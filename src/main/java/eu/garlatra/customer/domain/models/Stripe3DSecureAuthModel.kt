/*
 * Groups optional order values (slot times, address, payment method, coupons, subtotal, tip and
 * delivery choices), each defaulting to null, so named arguments can set any subset.
 */
package eu.garlatra.customer.domain.models

data class Stripe3DSecureAuthModel(
    val dateTime: String? = null,
    val startDateTime: String? = null,
    val addressId: Int? = null,
    val paymentMethodId: String? = null,
    val deliveryInstruction: String? = null,
    val couponIds: List<Int>? = null,
    val isLongSlot: Boolean? = null,
    val subtotal: Double? = null,
    val selectedTipPercent: Int? = null,
    val isSelectedTipCustom: Boolean = false,
    val deliveryTypeId: Int? = null,
    val deliveryPriceId: Int? = null,
    val substitutionPreferenceID: Int? = null,
    var deliveryPreferenceID: Int? = null
)

/*
 * Holds the slot, date, address and coupon choices, plus an optional custom or percentage tip that
 * both default to null.
 */
package eu.garlatra.customer.domain.requestBody

data class AddTipRequestBodyRequestBody(
    val isLongSlot: Boolean?,
    val deliveryPriceID : String?,
    val deliveryDate : String?,
    val userAddressId : String?,
    val couponIds: List<Int>?,
    var customtip : String?=null,
    var tipPercent : String?=null
)

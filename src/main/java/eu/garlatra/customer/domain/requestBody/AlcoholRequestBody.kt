/*
 * Groups branch, delivery slot, coupon, address and tip values; only DeliveryPriceID and both tip
 * fields default to null.
 */
package eu.garlatra.customer.domain.requestBody

data class AlcoholRequestBody (
    val branchId: Int,
    val DeliveryDate: String?,
    val IsLongSlot: Boolean?,
    val DeliveryPriceID : Int? = null,
    val CouponIds : List<Int> ?,
    val UserAddressID : Int,
    var tipPercent: String? = null,
    var customtip: String? = null
)

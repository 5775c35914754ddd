/*
 * Gathers the delivery, payment, coupon, tip and preference values sent when placing an order,
 * most of them nullable.
 */
package eu.garlatra.customer.domain.requestBody

/**
 * Only the two delivery ID fields and both tip fields have defaults, the ID fields non-null and
 * the tips null, so callers may leave these out.
 */
data class AddOrderRequestBody(
    val DeliveryDate: String?,
    val userAddressId: Int?,
    val PaymentID: String?,
    val EncodedOrderInstructions: String?,
    val couponIds: List<Int>?,
    val IncludeBag: Boolean?,
    val SubstitutionPreferenceID: Int?,
    val AllowEarlyDelivery: Boolean?,
    val MarketingOptIn: Boolean?,
    var DeliveryTypeID: String? = "",
    var DeliveryPriceID: String? = "",
    var tipPercent: Int? = null,
    var customtip: Int? = null,
    var StartDeliveryDate: String?,
    var PaymentIntentID: String?,
    var DeliveryPreferenceID: Int?,
    val IsLongSlot: Boolean?
) {
    /**
     * Replaces the generated data-class toString with the same layout, so a new constructor
     * property appears here only if it is added by hand.
     */
    override fun toString(): String {
        return "AddOrderRequestBody(DeliveryDate=$DeliveryDate, userAddressId=$userAddressId, PaymentID=$PaymentID, EncodedOrderInstructions=$EncodedOrderInstructions, couponIds=$couponIds, IncludeBag=$IncludeBag, SubstitutionPreferenceID=$SubstitutionPreferenceID, AllowEarlyDelivery=$AllowEarlyDelivery, MarketingOptIn=$MarketingOptIn, DeliveryTypeID=$DeliveryTypeID, DeliveryPriceID=$DeliveryPriceID, tipPercent=$tipPercent, customtip=$customtip, StartDeliveryDate=$StartDeliveryDate, PaymentIntentID=$PaymentIntentID, DeliveryPreferenceID=$DeliveryPreferenceID, IsLongSlot=$IsLongSlot)"
    }
}

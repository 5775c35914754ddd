/*
 * Holds checkout data as one data class with a no-argument default for every property, so an
 * instance can be created empty and filled in field by field. Equality, hashing and copy() come
 * from all of its constructor properties.
 */
package eu.garlatra.customer.domain.models

/**
 * The var properties can be changed after construction, but the val ones, from badBanksLink
 * onward, can only be set through the constructor or copy(). copy() is shallow, so a copy shares
 * the same dateDates list with the original.
 */
data class CheckoutInfo(
    var address: Address? = null,
    var paymentMethod: GarlatraPaymentMethod? = null,
    var processingInCheckoutText: String? = null,
    var currentBalance: Double? = 0.0,
    var dateDates: ArrayList<DeliverySlot>? = null,
    var checkoutOrderPrices: OrderPrices? = null,
    var productsCount: Int? = 0,
    var tips: List<Tip>? = null,
    var currency: String? = null,
    var currencyCode: String? = null,
    var physicalVoucherNote: String? = null,
    var unavailableCouponNote: String? = null,
    var platformFeeInfoLink: String? = null,
    var faqLink: String? = null,
    var supplementInCheckoutText: String? = null,
    var subTotalInCheckoutText: String? = null,
    var outstandingPaymentText: String? = null,
    var outstandingPaymentLink: String? = null,
    var substitutionPrefs: List<SubstitutionPref>? = null,
    var deliveryPreferences: List<SubstitutionPref>? = null,
    var substitutionPreferenceID: Int? = -1,
    var additionalProductsMustRemoveNote: String = "",
    var showDeliveryPreferences: Boolean? = null,
    var isFirstOrder: Boolean? = false,
    var marketingOptIn: Boolean? = false,
    var deliveryPreferenceID: Int? = null,
    var showIncludeBagCheckbox: Boolean? = null,
    val badBanksLink: String? = null,
    val supplementMinBasket: Double? = null,
    val processType: Int? = null,
    val countryISOCode: String? = null,
    val termsLink: String? = null,
    val privacyLink: String? = null,
    val orderCount: Int? = null,
    val specialRequest: String? = null
)

/*
 * Holds the checkout details in one immutable value: the address, payment method, balance,
 * delivery slots, order prices, tip options, currency, substitution and delivery preferences, and
 * the note texts and links shown with them. Every property has a default, so an instance can be
 * built with no arguments or from any subset of them. Being a data class, its equality, hashing,
 * copy and toString cover all the constructor properties.
 */
package eu.garlatra.customer.data.entities

import java.util.ArrayList

/**
 * Defaults are not uniform. CurrentBalance starts at 0.0, ProductsCount at 0, and
 * SubstitutionPreferenceID at -1 rather than null. AdditionalProductsMustRemoveNote defaults to an
 * empty string, while the other texts default to null. Dates is typed as the mutable
 * java.util.ArrayList, while the other lists use the read-only List type.
 */
data class CheckoutInfoEntity(
        val Address: AddressEntity? = null,
        val Payment: GarlatraPaymentMethodEntity? = null,
        val ProcessingInCheckoutText: String? = null,
        val CurrentBalance: Double = 0.0,
        val Dates: ArrayList<DeliverySlotEntity>? = null,
        val OrderPrices: OrderPricesBody? = null,
        val ProductsCount: Int? = 0,
        val TipOptionsWithCustom: List<TipOptionEntity>?= null,
        val Currency: String? = null,
        val CurrencyCode: String? = null,
        val PhysicalVoucherNote: String? = null,
        val UnavailableCouponNote: String? = null,
        val PlatformFeeInfoLink: String? = null,
        val FAQLink: String? = null,
        val SupplementInCheckoutText: String? = null,
        val SubTotalInCheckoutText: String? = null,
        val OutstandingPaymentText: String? = null,
        val OutstandingPaymentLink: String? = null,
        val SubstitutionPreferences: List<SubstitutionPrefEntity>? = null,
        val DeliveryPreferences: List<SubstitutionPrefEntity>? = null,
        val SubstitutionPreferenceID: Int = -1,
        val AdditionalProductsMustRemoveNote: String? = "",
        val ShowDeliveryPreferences: Boolean? = null,
        val IsFirstOrder: Boolean = false,
        val MarketingOptIn: Boolean = false,
        val DeliveryPreferenceID: Int? = null,
        val BadBanksLink: String? = null,
        val SupplementMinBasket: Double? = null,
        val ProcessType : Int? = null,
        val CountryISOCode : String? = null,
        val TermsLink : String? = null,
        val PrivacyLink : String? = null,
        val OrderCount : Int? = null,
        val SpecialRequest: String? = null

)

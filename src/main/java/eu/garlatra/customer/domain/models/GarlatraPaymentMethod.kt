/*
 * Describes a payment method as a Serializable data class in which every property has a default,
 * so it can be built with no arguments.
 */
package eu.garlatra.customer.domain.models

import java.io.Serializable

/**
 * The defaults differ by field: last4Digits and cardNumber start as empty strings, id, label,
 * expireDate and paymentMethodID start as null, the flags start false and type and countryID start
 * at zero.
 */
data class GarlatraPaymentMethod(var id: String? = null,
                               var last4Digits: String? = "",
                               var label: String? = null,
                               var expireDate: String? = null,
                               var paymentMethodID: String? = null,
                               var isPrimary: Boolean? = false,
                               var deleted: Boolean? = false,
                               var isBadBankCard: Boolean? = false,
                               var cardNumber: String? = "",
                               var type: Int? = 0,
                               var countryID: Int? = 0
) : Serializable

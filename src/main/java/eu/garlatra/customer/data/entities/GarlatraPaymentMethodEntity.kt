/*
 * Describes one payment card with its digits, label, expiry and flags; defaults let callers omit
 * most fields, and only CountryID can be reassigned.
 */
package eu.garlatra.customer.data.entities

data class GarlatraPaymentMethodEntity(
    val ID: String?,
    val Last4Digits: String? = "",
    val Label: String?,
    val ExpireDate: String?,
    val PaymentMethodID: String?,
    val IsPrimary: Boolean? = false,
    val Deleted: Boolean? = false,
    val IsBadBankCard: Boolean? = false,
    val CardNumber: String? = "",
    val Type: Int? = 0,
    var CountryID: Int? = 0
)

/*
 * Immutable plan record with price, length in months, optional trial days, country ID and display
 * texts; the nullable fields may be absent.
 */
package eu.garlatra.customer.domain.models

class Membership constructor(
    val id: Int,
    val amount: Double,
    val trialDays: Int?,
    val name: String,
    val allowTrial: Boolean,
    val description: String,
    val countryID: Int,
    val months: Int,
    val discountTitle: String?,
    val oldPriceText: String?,
    val newPriceText: String?,
    val billedDescription: String,
    val paymentScreenDescription: String?
)

/*
 * Holds one registration record in which only UserId is required; every other field, including the
 * nested address and marketing entities, may be null.
 */
package eu.garlatra.customer.data.entities

data class TelmeNiaRegisterEntity(
    val Address: AddressEntity?,
    val DateOfBirth: String?,
    val DigitalId: String?,
    val EmailAddress: String?,
    val FirstName: String?,
    val LastName: String?,
    val Marketing: MarketingEntity?,
    val MobilePhone: String?,
    val Title: String?,
    val TelmeNiaNumber: String?,
    val DigitalVouchers: Boolean?,
    val UserId: String
)

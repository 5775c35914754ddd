/*
 * Holds one address record in nullable fields, so any value may be absent and readers must
 * null-check each field before use.
 */
package eu.garlatra.customer.data.entities

/**
 * Only message and IsDeliveryAddress are vals; every other field can be reassigned after
 * construction, and data-class equality compares all of them.
 */
data class AddressEntity(
        var ID: Int?,
        var UserId: Int?,
        var Label: String?,
        var LocationType: String?,
        var AddressLine1: String?,
        var AddressLine2: String?,
        var AddressLine3: String?,
        var StreetAddress: String?,
        var Apartment: String?,
        var City: String?,
        var ZipName: String?,
        var EncodedDeliveryInstructions: String?,
        var DeliveryInstructions: String?,
        var Latitude: Double?,
        var Longitude: Double?,
        var IsPrimary: Boolean?,
        var EirCode: String?,
        var CountryID: Int?,
        var Dependentlocality: String?,
        var County: String?,
        var Town: String?,
        var IsValid: Boolean?,
        val message: String?,
        val IsDeliveryAddress: Boolean?
)

/*
 * Mutable address request body whose fields all default to null, so a caller can build it empty
 * and set only the values it has.
 */
package eu.garlatra.customer.domain.requestBody

/**
 * Keeps both encoded and plain delivery instructions, and stores coordinates as nullable Doubles.
 */
data class AddressRequestBody(
    var ID: Int? =null,
    var AddressLine1: String? =null,
    var AddressLine2: String? =null,
    var AddressLine3: String? =null,
    var EirCode: String? =null,
    var ZipName: String? =null,
    var EncodedDeliveryInstructions: String? =null,
    var DeliveryInstructions: String? =null,
    var Latitude: Double? =null,
    var Longitude: Double? =null,
    var IsPrimary: Boolean? =null,
    var CountryID: Int? =null,
    var NewRegistered: Boolean? =null,
    var Dependentlocality: String? =null,
    var ReferCode: String? =null,
    var IsConfirmed: Boolean? =null,
    var County: String? =null,
    var IsDeliveryAddress: Boolean? =null

)

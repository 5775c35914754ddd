/*
 * Holds one address in nullable fields: user, country and city ids, three address lines, postcode,
 * coordinates as strings, and locality names.
 */
package eu.garlatra.customer.data.entities

class AddressSearchEntity(
    val UserAddressID: Int?,
    val CountryId: Int?,
    val CityId: Int?,
    val addressline1: String?,
    val addressline2: String?,
    val addressline3: String?,
    val postcode: String?,
    val latitude: String?,
    val longitude: String?,
    val posttown: String?,
    val county: String?,
    val dependentlocality: String?
)

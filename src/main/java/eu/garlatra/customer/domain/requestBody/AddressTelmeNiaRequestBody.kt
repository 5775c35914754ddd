/*
 * Holds three address lines, city, county and Eircode, all required non-null strings.
 */
package eu.garlatra.customer.domain.requestBody

data class AddressTelmeNiaRequestBody(
    val AddressLine1 : String,
    val AddressLine2 : String,
    val AddressLine3 : String,
    val City : String,
    val County : String,
    val Eircode : String,

)

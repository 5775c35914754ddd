/*
 * Immutable, serializable address search result; latitude and longitude are held as strings here,
 * while Address stores them as Double.
 */
package eu.garlatra.customer.domain.models

import java.io.Serializable

data class AddressSearch(
        val addressline1: String?,
        val addressline2: String?,
        val addressline3: String?,
        val postcode: String?,
        val latitude: String?,
        val longitude: String?,
        val posttown: String?,
        val county: String?,
        val dependentlocality: String?
) : Serializable

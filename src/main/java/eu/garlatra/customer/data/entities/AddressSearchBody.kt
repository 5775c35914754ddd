/*
 * Pairs an optional message with a non-null, read-only list of address search results.
 */
package eu.garlatra.customer.data.entities

data class AddressSearchBody(
        val message: String?,
        val searchAddresses: List<AddressSearchEntity>
)

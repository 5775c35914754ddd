/*
 * Wraps a non-null, reassignable list of address records, which may still be empty.
 */
package eu.garlatra.customer.data.entities

data class AddressListEntity(
        var address: List<AddressEntity>
)

/*
 * Pairs a required AddressAsPrimaryEntity result with an optional message.
 */
package eu.garlatra.customer.data.entities

data class ChangeDeliveryAddressBody(
    val result: AddressAsPrimaryEntity,
    val message: String?
)

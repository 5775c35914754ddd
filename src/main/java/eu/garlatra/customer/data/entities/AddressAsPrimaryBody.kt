/*
 * Pairs an AddressAsPrimaryEntity result with a nullable message string.
 */
package eu.garlatra.customer.data.entities

data class AddressAsPrimaryBody(
    val result: AddressAsPrimaryEntity,
    val message: String?
)

/*
 * Holds two nullable cart counts and a nullable message string.
 */
package eu.garlatra.customer.domain.models

data class AddressAsPrimary(
    val shoppingCartAvailability: Int?,
    val message: String?,
    val cartProductsCount: Int?
)

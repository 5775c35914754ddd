/*
 * Holds a nullable cart availability value, a message and a cart product count.
 */
package eu.garlatra.customer.domain.models

data class ChangeDeliveryAddress(
    val shoppingCartAvailability: Int?,
    val message: String?,
    val cartProductsCount: Int?
)

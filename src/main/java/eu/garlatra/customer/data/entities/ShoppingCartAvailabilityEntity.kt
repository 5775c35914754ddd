/*
 * Holds a required integer ShoppingCartAvailability value and an optional Message string.
 */
package eu.garlatra.customer.data.entities

class ShoppingCartAvailabilityEntity constructor(
    val ShoppingCartAvailability: Int,
    val Message: String?
)

/*
 * Holds two optional Double amounts, a minimum basket and a maximum delivery price; either may be
 * null.
 */
package eu.garlatra.customer.data.entities

data class StoreFreeDeliveryEntity(
    val MinBasket: Double?,
    val MaxDeliveryPrice: Double?
)

/*
 * Holds one cart snapshot: its grouped products, basket minimums, fees, membership status and
 * messages, with every field nullable.
 */
package eu.garlatra.customer.data.entities

/**
 * Only ProcessType has a default, so callers may omit it.
 */
data class CartEntity(
    val cartItems: CartItemEntity?,
    val availableMessage: String?,
    val minBasketValue: Double?,
    val specialRequest: String?,
    val hasPreviousOrder: Boolean?,
    val supplementFee: Double?,
    val supplementMinBasket: Double?,
    val membershipStatus: Int?,
    val StoreFreeDelivery: StoreFreeDeliveryEntity?,
    val ProcessType: Int? = null,
    val message: String?
)

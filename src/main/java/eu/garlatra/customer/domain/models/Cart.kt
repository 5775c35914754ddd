/*
 * Holds a cart's contents, pricing limits, fees and messages as a Serializable data class, with
 * generated equality and copy.
 */
package eu.garlatra.customer.domain.models

import java.io.Serializable

/**
 * Every field is nullable; only processType has a default, and because message follows it, it can
 * be left out only in calls that use named arguments.
 */
data class Cart(var cartItems: CartItem?,
                var availableMessage: String?,
                var minBasketValue: Double?,
                var specialRequest: String?,
                var hasPreviousOrder: Boolean?,
                var supplementFee: Double?,
                var supplementMinBasket: Double?,
                var membershipStatus: Int?,
                val storeFreeDelivery: StoreFreeDelivery?,
                val processType: Int? = null,
                var message: String?): Serializable

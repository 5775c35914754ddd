/*
 * Carries only the number of items in a cart, as a non-null Int.
 */
package eu.garlatra.customer.data.entities

class CartItemsCountEntity(
    val cartItemsCount: Int
)

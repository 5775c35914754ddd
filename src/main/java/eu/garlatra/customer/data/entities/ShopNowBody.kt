/*
 * Data class pairing an optional message with a non-null list of ShopNowEntity items.
 */
package eu.garlatra.customer.data.entities

data class ShopNowBody(
    val message: String?, val fashion: List<ShopNowEntity>
)

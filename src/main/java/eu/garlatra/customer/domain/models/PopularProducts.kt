/*
 * Holds an optional list of products alongside an optional message.
 */
package eu.garlatra.customer.domain.models

data class PopularProducts(
    val popularProducts: List<Product>?,
    val message: String?
)

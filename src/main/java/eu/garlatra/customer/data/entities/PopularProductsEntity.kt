/*
 * Carries a nullable list of popular products with an optional message.
 */
package eu.garlatra.customer.data.entities

data class PopularProductsEntity(
    val popularProducts: List<ProductEntity>?,
    val message: String?,
)

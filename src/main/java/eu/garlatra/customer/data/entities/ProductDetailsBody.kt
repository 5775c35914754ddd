/*
 * Wraps a nullable product details record together with an optional message.
 */
package eu.garlatra.customer.data.entities

data class ProductDetailsBody(
    var ProductDetails: ProductDetailsEntity?,
    val message: String? = null
)

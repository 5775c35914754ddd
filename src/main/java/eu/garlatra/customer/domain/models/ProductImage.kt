/*
 * Holds optional thumbnail and original image strings for a product, serializable.
 */
package eu.garlatra.customer.domain.models

import java.io.Serializable

data class ProductImage(
    val thumbnail: String?,
    val original: String?
) : Serializable

/*
 * Pairs optional thumbnail and original image strings, compared by value as a data class.
 */
package eu.garlatra.customer.data.entities

data class ProductImageEntity (
    val Thumbnail: String?,
    val Original: String?
)

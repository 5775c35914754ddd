/*
 * Holds optional promo text and a link, with every field defaulting to null.
 */
package eu.garlatra.customer.data.entities

data class NextOrderPromoEntity(
    val Title: String? = null,
    val FormattedTitle: String? = null,
    val Text: String? = null,
    val LinkText: String? = null,
    val LinkURL: String? = null
)

/*
 * Promo texts and link, each defaulting to null so any of them can be omitted.
 */
package eu.garlatra.customer.domain.models

data class NextOrderPromo(
    val title: String? = null,
    val formattedTitle: String? = null,
    val text: String? = null,
    val linkText: String? = null,
    val linkUrl: String? = null
)

/*
 * Promotional offer content with an optional image and an optional linked text and URL.
 */
package eu.garlatra.customer.domain.models

data class LimitedOffer(
    val title: String,
    val text: String,
    val imageUrl: String?,
    val link: LimitedOfferList?

) {
}

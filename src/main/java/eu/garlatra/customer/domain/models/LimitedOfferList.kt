/*
 * Pairs display text with an optional URL; LimitedOffer uses it as its link.
 */
package eu.garlatra.customer.domain.models

data class LimitedOfferList(
    val text: String,
    val link: String?

) {
}

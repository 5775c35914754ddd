/*
 * Pairs a discount's price and label, both as nullable text.
 */
package eu.garlatra.customer.domain.models

class Discount(
    val price: String?,
    val text: String?
)

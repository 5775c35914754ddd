/*
 * Pairs an optional message with an optional GiftCard, and both fields are mutable.
 */
package eu.garlatra.customer.domain.models

class AddGiftCardResponse (
    var message: String?,
    var giftCard: GiftCard?
)

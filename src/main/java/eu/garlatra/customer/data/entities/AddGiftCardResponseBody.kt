/*
 * Mutable pair of a nullable message and GiftCardEntity, compared by identity.
 */
package eu.garlatra.customer.data.entities

class AddGiftCardResponseBody(
    var Message: String?,
    var giftCard: GiftCardEntity?
)

/*
 * Wraps a nullable, reassignable list of GiftCardEntity records.
 */
package eu.garlatra.customer.data.entities

class GiftCardsResponseBody (
    var giftcards : List<GiftCardEntity>?
)

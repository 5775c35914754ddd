/*
 * Wraps a single nullable, mutable basket item id integer.
 */
package eu.garlatra.customer.data.entities

class GiftCardAddToBasketResponseEntity (
        var basketItemId: Int?
)

/*
 * Wraps a single nullable, mutable basket item id.
 */
package eu.garlatra.customer.domain.models

class GiftCardAddToBasketResponse(var basketItemId: Int?)

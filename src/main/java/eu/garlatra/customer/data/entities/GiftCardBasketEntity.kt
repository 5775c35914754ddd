/*
 * Groups a nullable basket id with a mutable, nullable list of basket items.
 */
package eu.garlatra.customer.data.entities

@Suppress("PropertyName")
class GiftCardBasketEntity (
        var basketId: Int?,
        var basketItems: ArrayList<GiftCardBasketItemEntity>?
)

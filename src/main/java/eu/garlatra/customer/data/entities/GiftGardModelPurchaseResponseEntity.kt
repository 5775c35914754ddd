/*
 * Repeats GiftCardBasketItemEntity's fields for an order line, swapping id for a nullable
 * orderItemId and adding an optional image URL and GiftCardEntity list with card numbers and pins.
 */
package eu.garlatra.customer.data.entities

@Suppress("PropertyName")
class GiftGardModelPurchaseResponseEntity (
        var orderItemId: Long?,
        var amount: Double,
        var quantity: Int,
        var currency: Int,
        var encodedMessage: String?,
        var message: String?,
        var cardTypeId: Int,
        var imageUrl: String?,
        var deliveryTypeId: Int,
        var recipientName: String?,
        var recipientNameContactInfo: String,
        var senderName: String?,
        var forMyself: Boolean,
        var addToApplication: Boolean?,
        var GiftCardsData : List<GiftCardEntity>?
)

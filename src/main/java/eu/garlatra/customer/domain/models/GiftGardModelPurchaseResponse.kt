/*
 * Mutable record of one purchased gift card line; GiftCardPurchaseResponse fills its imageUrl
 * afterwards by matching cardTypeId against view model ids.
 */
package eu.garlatra.customer.domain.models

class GiftGardModelPurchaseResponse(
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
    var giftCardsData: List<GiftCard>?
) {
}

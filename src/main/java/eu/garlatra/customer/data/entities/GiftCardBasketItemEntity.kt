/*
 * One gift card basket line: amount, quantity, integer currency, card and delivery type ids,
 * messages, recipient and sender. Nullable: id, both messages, both names, addToApplication.
 */
package eu.garlatra.customer.data.entities

@Suppress("PropertyName")
class GiftCardBasketItemEntity(
        var id: Int?,
        var amount: Double,
        var quantity: Int,
        var currency: Int,
        var encodedMessage: String?,
        var message: String?,
        var cardTypeId: Int,
        var deliveryTypeId: Int,
        var recipientName: String?,
        var recipientNameContactInfo: String,
        var senderName: String?,
        var forMyself: Boolean,
        var addToApplication: Boolean?


)

/*
 * One serializable basket gift card entry; its cardTypeId is what GiftCardBasketResponse matches
 * against view model ids to fill in imageUrl.
 */
package eu.garlatra.customer.domain.models

import java.io.Serializable

class GiftCardBasketItem(
        var id: Int?, var amount: Double, var quantity: Int, var currency: Int, var encodedMessage: String?, var message: String?,
        var cardTypeId: Int, var imageUrl: String?, var deliveryTypeId: Int, var recipientName: String?,
        var recipientNameContactInfo: String, var senderName: String?, var forMyself: Boolean, var addToApplication: Boolean?
) : Serializable

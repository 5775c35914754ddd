/*
 * Holds one gift card basket item in mutable fields.
 */
package eu.garlatra.customer.domain.requestBody

/**
 * A plain class, not a data class, so instances compare by reference.
 */
class UpdateGiftCardBasketItemRequestBody constructor(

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

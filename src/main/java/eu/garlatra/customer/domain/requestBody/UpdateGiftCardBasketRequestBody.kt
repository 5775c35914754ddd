/*
 * Pairs a basket item id with a new quantity.
 */
package eu.garlatra.customer.domain.requestBody

class  UpdateGiftCardBasketRequestBody constructor(
	var id: Int,

	var quantity: Int
)

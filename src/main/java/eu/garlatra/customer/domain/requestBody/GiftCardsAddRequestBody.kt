/*
 * A plain class, not a data class, so two instances compare by reference, not by OrderItemId.
 */
package eu.garlatra.customer.domain.requestBody

class GiftCardsAddRequestBody(
    val OrderItemId: Long
)

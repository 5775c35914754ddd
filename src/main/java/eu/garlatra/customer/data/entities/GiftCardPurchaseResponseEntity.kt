/*
 * Holds an order id, an optional payment intent URL and action flag, plus purchased gift card
 * items.
 */
package eu.garlatra.customer.data.entities

@Suppress("PropertyName")
class GiftCardPurchaseResponseEntity (
        val orderId : Long,
        val paymentIntentUrl : String?,
        val requiresAction : Boolean?,
        val GiftCards : List<GiftGardModelPurchaseResponseEntity>?
) {
}

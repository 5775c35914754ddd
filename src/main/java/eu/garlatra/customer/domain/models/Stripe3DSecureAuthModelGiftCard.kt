/*
 * Groups email, payment method id and gift card basket items, all mutable.
 */
package eu.garlatra.customer.domain.models

data class Stripe3DSecureAuthModelGiftCard(
    var email: String,
    var paymentMethodId: String,
    var giftCardBasketItemList: java.util.ArrayList<GiftCardBasketItem>?
)

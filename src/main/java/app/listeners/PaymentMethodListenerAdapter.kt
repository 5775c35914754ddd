package app.listeners

import app.payment.card.ScanArgsListener

/**
 * The card sheet's handler: mode 0 the payment methods screen (target an AccountPaymentActivity),
 * any other mode the gift card checkout (target a GiftCardCheckoutFragment).
 */
class PaymentMethodListenerAdapter(@JvmField val target: Any, @JvmField val mode: Int) : ScanArgsListener

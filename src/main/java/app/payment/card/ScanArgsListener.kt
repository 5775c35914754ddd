package app.payment.card

/** The screen that handles what the card sheet does (see PaymentMethodListenerAdapter). */
interface ScanArgsListener

package app.payment.card

/** The screen that handles what the card sheet does (see PaymentMethodListenerAdapter). */
interface ScanArgsListener {
    /**
     * Told before the sheet's card scanner opens (the sheet closes first); the screens have nothing
     * to prepare, the scan result comes through the sheet's CardScanResultHandler.
     */
    fun scan() {}
}

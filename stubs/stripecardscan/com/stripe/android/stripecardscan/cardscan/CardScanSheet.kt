// STAND-IN (area account): Stripe's card scanner (com.stripe:stripecardscan) is not served by Maven.
// Only the members the payment sheet calls; there is no camera scanner, so present() reports a failure
// at once and the card number is typed by hand. See /work/notes/stubs.md.
package com.stripe.android.stripecardscan.cardscan

import androidx.fragment.app.Fragment

class CardScanSheet private constructor(
    private val stripePublishableKey: String,
    private val callback: CardScanResultCallback
) {
    fun interface CardScanResultCallback {
        fun onCardScanSheetResult(cardScanSheetResult: CardScanSheetResult)
    }

    /** Would open the scanner; the stand-in answers at once that scanning is not available. */
    fun present() {
        callback.onCardScanSheetResult(
            CardScanSheetResult.Failed(UnsupportedOperationException("Card scanning is not available"))
        )
    }

    companion object {
        @JvmStatic
        fun create(
            from: Fragment,
            stripePublishableKey: String,
            cardScanSheetResultCallback: CardScanResultCallback
        ): CardScanSheet = CardScanSheet(stripePublishableKey, cardScanSheetResultCallback)
    }
}

/** What the scanner reports: a card, a cancellation or a failure. */
sealed class CardScanSheetResult {
    data class Completed(val scannedCard: ScannedCard) : CardScanSheetResult()
    data class Canceled(val reason: CancellationReason) : CardScanSheetResult()
    data class Failed(val error: Throwable) : CardScanSheetResult()
}

data class ScannedCard(val pan: String)

sealed class CancellationReason {
    object Closed : CancellationReason()
    object Back : CancellationReason()
    object UserCannotScan : CancellationReason()
    object CameraPermissionDenied : CancellationReason()
}

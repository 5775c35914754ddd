/*
 * Routes the card scanner's result into the payment dialog's card widget. A completed scan fills
 * in the card number and moves focus to the expiry field, while a cancel or failure puts focus
 * back on the card number field for manual entry.
 */
package app.payment.card

import app.payment.card.focusField
import com.stripe.android.stripecardscan.cardscan.CardScanSheet
import com.stripe.android.stripecardscan.cardscan.CardScanSheetResult

class CardScanResultHandler(
    val fragment: PaymentMethodDialogFragment
) : CardScanSheet.CardScanResultCallback {
    override fun onCardScanSheetResult(cardScanSheetResult: CardScanSheetResult) {
        (cardScanSheetResult as? CardScanSheetResult.Completed)?.apply {
            fragment.cardWidget?.let {
                it.cardNumberEditText?.setText(scannedCard.pan)
            }
            fragment.cardWidget?.expiryDateEditText.focusField()
        } ?: (cardScanSheetResult as? CardScanSheetResult.Canceled)?.apply {
            fragment.cardWidget?.cardNumberEditText.focusField()
        } ?: (cardScanSheetResult as? CardScanSheetResult.Failed)?.apply {
            fragment.cardWidget?.cardNumberEditText.focusField()
        }

    }

}

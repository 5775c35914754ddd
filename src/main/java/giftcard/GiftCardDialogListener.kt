package giftcard

import eu.garlatra.customer.views.activities.quanomex.quanomexGiftCard.QuanomexGiftCardActivity

/**
 * The positive answer of "leave the payment page with cards in the basket?" (BackPressHandler, the
 * gift card screen's back press on its first launch): back to the buy form, as when the basket is
 * empty.
 */
class GiftCardDialogListener(private val activity: QuanomexGiftCardActivity) : () -> Unit {
    override fun invoke() {
        QuanomexGiftCardActivity.onGiftCardFragmentReady(activity)
    }
}

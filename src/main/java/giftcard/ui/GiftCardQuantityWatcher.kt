/*
 * Handles amount and quantity changes in the gift card form. The fragment first refreshes its
 * totals, and then the recipient section's title is shown only when the amount input's quantity is
 * above one.
 */
package giftcard.ui

import app.listener.GiftCardListener
import app.listener.OnAmountChangeListener
import android.view.View
import eu.garlatra.customer.views.customviews.giftCard.CustomGiftCardInputAmount
import eu.garlatra.customer.views.customviews.giftCard.CustomHowSendGiftCard
import databinding.FragmentGiftCardBinding

class GiftCardQuantityWatcher (
    val binding: FragmentGiftCardBinding,
    val fragment: GiftCardFragment
) : OnAmountChangeListener, GiftCardListener {
    override fun updateQuantityVisibility() {
        val fragmentRef = fragment
        fragmentRef.refreshTotals()
        val howSend = binding.recipientInput as CustomHowSendGiftCard
        // The fragment's binding must be set, or the `!!` throws.
        val formBinding = fragmentRef.binding!!
        val quantity = (formBinding.postcodeInput as CustomGiftCardInputAmount).quantity
        // A quantity of 1, 0 or below hides the title.
        if (quantity > 1) {
            howSend.binding?.titleView?.visibility = View.VISIBLE
        } else {
            howSend.binding?.titleView?.visibility = View.GONE
        }
    }
}

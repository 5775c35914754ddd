/*
 * Click listener that selects one of four amount positions on a CustomGiftCardInputAmount, with
 * the position fixed by the index given at construction.
 */
package app.giftcard3

import android.view.View
import eu.garlatra.customer.views.customviews.giftCard.CustomGiftCardInputAmount

class AmountClickListener(val amountInput: CustomGiftCardInputAmount, val index: Int): View.OnClickListener {
    override fun onClick(view: View?) {
        // Index values 0 to 2 map to the same position, and any other index, negative ones
        // included, selects position 3.
        when (index) {
            0 -> amountInput.setSelectedPosition(0)
            1 -> amountInput.setSelectedPosition(1)
            2 -> amountInput.setSelectedPosition(2)
            else -> amountInput.setSelectedPosition(3)
        }
    }
}

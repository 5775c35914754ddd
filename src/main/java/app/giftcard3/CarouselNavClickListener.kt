/*
 * Click listener for the gift card carousel controls: index 0 steps back, index 1 steps forward,
 * and any other index toggles the expanded state.
 */
package app.giftcard3

import android.view.View
import eu.garlatra.customer.views.customviews.giftCard.GiftCardSelector

class CarouselNavClickListener(val selector: GiftCardSelector, val index: Int): View.OnClickListener {
    override fun onClick(view: View?) {
        when(index) {
            0 -> {
                // The index never drops below 0, and the carousel is repositioned even when no
                // step was taken.
                if (selector.selectedIndex != 0) selector.selectedIndex--
                selector.binding?.carousel?.setCurrentPosition(selector.selectedIndex)
            }
            1 -> {
                // Stops at the last item, for example with 3 items the index stays at 2.
                if (selector.selectedIndex < selector.items.size - 1) selector.selectedIndex++
                selector.binding?.carousel?.setCurrentPosition(selector.selectedIndex)
            }
            else -> {
                selector.expanded = !selector.expanded
                selector.updateExpandedState()
            }
        }
    }
}

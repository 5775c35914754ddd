/*
 * Deferred task on a GiftCardSelector: index 0 attaches the selector's scroll listener to the
 * carousel in thirdView, and any other index sets enabled back to true, re-allowing the selection
 * that CardTypeClickListener turned off.
 */
package app.giftcard3

import eu.garlatra.customer.views.customviews.giftCard.GiftCardSelector
import org.imaginativeworld.whynotimagecarousel.ImageCarousel

class DelayedSelectionRunnable(val selector: GiftCardSelector, val index: Int): Runnable {
    override fun run() {
        when(index) {
            0 -> {
                (selector.binding?.thirdView as ImageCarousel?)?.onScrollListener = selector.scrollListener
            }
            else -> {
                selector.enabled = true
            }
        }
    }
}

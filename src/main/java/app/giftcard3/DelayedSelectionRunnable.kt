package app.giftcard3

import eu.garlatra.customer.views.customviews.giftCard.GiftCardSelector

class DelayedSelectionRunnable(val selector: GiftCardSelector, val index: Int): Runnable {
    override fun run() {
        // Index 0 reattaches the carousel scroll listener; any other index sets enabled back to
        // true.
        when(index) {
            0 -> {
                selector.binding?.carousel?.setOnScrollListener(selector.scrollListener)
            }
            else -> {
                selector.enabled = true
            }
        }
    }
}

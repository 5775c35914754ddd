/*
 * Click listener for a gift card type option: each click is reported to analytics, then, if the
 * selector accepts input, cardType becomes the selected index and the selector is refreshed.
 * Setting enabled to false first makes further clicks here do nothing until enabled is set back to
 * true, which DelayedSelectionRunnable does for any non-zero index.
 */
package app.giftcard3

import android.view.View
import app.analytics2.AnalyticsTracker
import eu.garlatra.customer.views.customviews.giftCard.GiftCardSelector

class CardTypeClickListener(val selector: GiftCardSelector, val cardType: Int, val index: Int): View.OnClickListener {
    override fun onClick(view: View?) {
        // All three branches run identical steps, so the index does not change the outcome.
        when(index) {
            0 -> {
                // The click is tracked even when the selector is disabled and nothing gets
                // selected.
                AnalyticsTracker.trackGcBuyingClick("Card type")
                if (selector.enabled) {
                    selector.enabled = false
                    selector.selectedIndex = cardType
                    selector.updateSelection()
                }
            }
            1 -> {
                AnalyticsTracker.trackGcBuyingClick("Card type")
                if (selector.enabled) {
                    selector.enabled = false
                    selector.selectedIndex = cardType
                    selector.updateSelection()
                }
            }
            else -> {
                AnalyticsTracker.trackGcBuyingClick("Card type")
                if (selector.enabled) {
                    selector.enabled = false
                    selector.selectedIndex = cardType
                    selector.updateSelection()
                }
            }
        }
    }
}

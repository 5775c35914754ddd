/*
 * Click listener for the gift card quantity buttons that logs a "Quantity" analytics event and
 * then calls changeQuantity, with true for index 0 and false for any other index.
 */
package app.giftcard3

import android.view.View
import app.analytics2.AnalyticsTracker
import eu.garlatra.customer.views.customviews.giftCard.CustomGiftCardQuantitySelector

class QuantityClickListener(val quantitySelector: CustomGiftCardQuantitySelector, val index: Int): View.OnClickListener {
    override fun onClick(view: View?) {
        when(index) {
            0 -> {
                AnalyticsTracker.trackGcBuyingClick("Quantity")
                // Tracking runs before the change in both branches, so the event is logged
                // whatever changeQuantity does.
                quantitySelector.changeQuantity(true)
            }
            else -> {
                AnalyticsTracker.trackGcBuyingClick("Quantity")
                quantitySelector.changeQuantity(false)
            }
        }
    }
}

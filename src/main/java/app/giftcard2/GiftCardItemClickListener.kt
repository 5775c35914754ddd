/*
 * Handles taps on one basket row at gift card checkout: action 0 asks to confirm removal of the
 * item, and any other code tracks an edit, clears the activity's first-launch and auto-select
 * flags, goes back and fills the editor from the item.
 */
package app.giftcard2

import app.analytics2.AnalyticsTracker
import android.view.View
import eu.garlatra.customer.domain.models.GiftCardBasketItem

class GiftCardItemClickListener(
    private val fragment: GiftCardCheckoutFragment,
    private val item: GiftCardBasketItem,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val item = this.item
        when (action) {
            0 -> {
                val i = GiftCardCheckoutFragment.DEFAULT_STATE
                // item.id!! throws if the item has no id.
                fragment.showConfirmDialog(item.id!!)
            }

            else -> {
                val i = GiftCardCheckoutFragment.DEFAULT_STATE
                AnalyticsTracker.trackGcCheckoutClick("edit")
                fragment.mGiftCardActivity.isFirstLaunch = false
                fragment.mGiftCardActivity.shouldAutoSelect = false
                fragment.baseActivity().onBackPressedDispatcher.onBackPressed()
                fragment.mGiftCardActivity.fillEditorFromItem(item)
            }
        }
    }
}

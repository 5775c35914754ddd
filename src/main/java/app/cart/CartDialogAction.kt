/*
 * Runs a cart dialog's button action, chosen by the action number given at construction. Action 0
 * takes one unit off the pending product, records it for notification and re-enables the list's
 * checkout controls. Action 1 recomputes fees, and action 2 switches the host CartActivity back to
 * the cart fragment. Action 3 and every other value log a supplement-message analytics event, and
 * only the latter then continues to checkout.
 */
package app.cart

import android.view.View
import app.analytics2.AnalyticsTracker
import app.chat.callbacks.ActionListener
import eu.garlatra.customer.views.activities.cart.CartActivity

class CartDialogAction(
    private val fragment: CartFragment,
    private val action: Int,
) : ActionListener {
    override fun execute() {
        when (action) {
            0 -> {
                // Without a pending product, this branch does nothing at all.
                fragment.pendingProduct?.let { pendingProduct ->
                    pendingProduct.quantity -= 1
                    fragment.notifyList.addProductForNotify(pendingProduct.id, pendingProduct.quantity)
                    fragment.cartAdapter?.let { adapter ->
                        adapter.unavailableBanner?.visibility = View.GONE
                        adapter.continueButton?.isEnabled = true
                        adapter.checkoutButton?.isEnabled = true
                        adapter.shouldRefresh = true
                        // Throws if pendingPosition was never set, before notifyDataSetChanged is
                        // reached.
                        adapter.selectedPosition = adapter.pendingPosition!!
                        adapter.notifyDataSetChanged()
                    }
                }
            }

            1 -> {
                fragment.updateFees()
            }

            2 -> {
                // The cast throws ClassCastException when the fragment is hosted by any other
                // activity.
                val cartActivity = fragment.baseActivity() as CartActivity
                cartActivity.showCartFragment()
                // The unavailable count is reset only after the fragment switch has been
                // requested.
                fragment.unavailableCount = 0
            }

            3 -> {
                fragment.amplitudeDetails?.let {
                    AnalyticsTracker.trackSupplementMessage(
                        it,
                        fragment.computeSubtotal(),
                        "Continue Shopping"
                    )
                }
            }

            else -> {
                // The event is skipped when amplitudeDetails is null, but checkout below still
                // proceeds.
                fragment.amplitudeDetails?.let {
                    AnalyticsTracker.trackSupplementMessage(
                        it,
                        fragment.computeSubtotal(),
                        "Checkout Anyway"
                    )
                }
                fragment.onCheckoutClick()
            }
        }
    }
}

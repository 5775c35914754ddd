/*
 * Sends each click on the gift card screen to a fragment action, chosen by the kind code given
 * when the listener is built, so one listener class can serve several buttons. Kinds 0 and 1 also
 * send a buying-click analytics event, and kind 5 checks out without one. Any kind not listed,
 * such as 4, clears the form, ends the busy state and opens the payment fragment.
 */
package giftcard.ui

import android.view.View
import android.widget.ImageView
import app.analytics2.AnalyticsTracker
import app.base.BaseActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexGiftCard.QuanomexGiftCardActivity

class GiftCardClickListener (
    val fragment: GiftCardFragment,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val fragmentRef = fragment
        when (kind) {
            0 -> {
                fragmentRef.checkout()
                AnalyticsTracker.trackGcBuyingClick("Checkout")
            }
            1 -> {
                fragmentRef.setAddCardVisible(false)
                AnalyticsTracker.trackGcBuyingClick("Add another card")
            }
            2 -> BaseActivity.openMenuDelayed(fragmentRef.getBaseActivity(), true)
            3 -> {
                val activity = fragmentRef.giftCardActivity
                // Payment opens only while a gift card fragment is the last one shown; otherwise
                // the click does nothing.
                if (activity.getLastOpenedFragment() is GiftCardFragment) {
                    val activity = fragmentRef.giftCardActivity
                    QuanomexGiftCardActivity.showPaymentFragment(
                        activity, false, null, 3
                    )
                }
            }
            5 -> fragmentRef.checkout()
            else -> {
                fragmentRef.resetForm()
                fragmentRef.setBusy(false)

                val activity = fragmentRef.giftCardActivity
                QuanomexGiftCardActivity.showPaymentFragment(activity, false, null, 3)
            }
        }
    }
}

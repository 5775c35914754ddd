/*
 * Routes taps on the stores screen's header views according to the position fixed at construction.
 * Depending on that position, a tap opens the live-order screens or the address list through the
 * fragment's host activity. Every branch acts only when the host is a MainActivity, except
 * position 1, which also works from a CheckoutActivity.
 */
package app.stores

import android.content.Intent
import android.view.View
import app.analytics2.AnalyticsTracker
import eu.garlatra.customer.views.activities.accountAddress.AccountAddressesActivity
import eu.garlatra.customer.views.activities.checkout.CheckoutActivity
import eu.garlatra.customer.views.activities.main.MainActivity
import eu.garlatra.customer.views.activities.trackOrder.TrackOrderActivity

class HomeClickListener(private val fragment: StoresFragment, private val position: Int) :
    View.OnClickListener {
    // 0: live orders button, 1: address bar, otherwise: button of the "don't deliver" view
    override fun onClick(v: View?) {
        // For any other host activity, positions 0 and 2 and above do nothing.
        when (position) {
            0 -> {

                if (fragment.baseActivity is MainActivity) {
                    // When there are no ids, or zero or several, the tap is forwarded to the main
                    // screen's orders view. When there is exactly one id, that order is opened
                    // directly.
                    if ((fragment.mainActivity?.liveOrders?.orderIds == null) || ((fragment.mainActivity?.liveOrders?.orderIds?.size!=1)))
                    {
                        (fragment.baseActivity as MainActivity).binding?.ordersView?.performClick()
                    }else{
                        AnalyticsTracker.trackViewLiveOrder("Banner")
                        val intent = Intent(fragment.baseActivity, TrackOrderActivity::class.java)
                        // Reaching this index is safe because the check above guarantees exactly
                        // one id.
                        intent.putExtra("tag_order_id",
                            fragment.mainActivity?.liveOrders?.orderIds!![0])
                        fragment.baseActivity.startActivity(intent)
                    }
                }
            }
            1 -> {
                // The flag marks the address list as opened from a flow that expects a result, so
                // it is started through the host's launcher instead of with startActivity.
                val intent = Intent(fragment.baseActivity, AccountAddressesActivity::class.java)
                intent.putExtra("tag_from_checkout_screen", true)
                if (fragment.baseActivity is MainActivity) {
                    val mainActivity = fragment.baseActivity as MainActivity
                    mainActivity.activityLauncher?.launch(intent,null)
                } else if (fragment.baseActivity is CheckoutActivity) {
                    val checkoutActivity = fragment.baseActivity as CheckoutActivity
                    checkoutActivity.activityLauncher?.launch(intent,null)
                }
            }
            else -> {
                // This branch also covers every position above 2, not only the don't-deliver
                // button.
                if (fragment.baseActivity is MainActivity) {
                    val mainActivity = fragment.baseActivity as MainActivity
                    mainActivity.openAccountAddresses()
                }
            }
        }
    }
}

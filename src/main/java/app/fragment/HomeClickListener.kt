/*
 * Handles clicks on the cart fragment's views, with the action chosen by the id fixed at
 * construction. Id 0 opens the tracking screen when exactly one live order exists, and otherwise
 * switches to the orders tab. Id 1 asks MainActivity for its secondary action. Any other id calls
 * fragment.performHeaderAction.
 */
package app.fragment

import android.content.Intent
import android.view.View
import app.analytics2.AnalyticsTracker
import eu.garlatra.customer.views.activities.main.MainActivity
import eu.garlatra.customer.views.activities.trackOrder.TrackOrderActivity

class HomeClickListener(private val fragment: CartFragment, private val id: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (id) {

            0 -> {
                run {
                    // In any other activity the click does nothing, because the fallback below
                    // casts to MainActivity.
                    if (fragment.baseActivity() !is MainActivity) return
                    if (fragment.liveOrders != null) {
                        val orders = fragment.liveOrders!!.orderIds
                        // A single live order opens its tracking screen directly
                        if (orders != null && orders.size == 1) {
                            AnalyticsTracker.logOrderTracking("Banner")
                            // The tracking screen gets the order id plus the fragment's store and
                            // city details as extras under the tag_ keys.
                            val trackOrder = Intent(fragment.baseActivity(), TrackOrderActivity::class.java)
                            val orderId: Int = fragment.liveOrders?.orderIds!![0]
                            trackOrder.putExtra("tag_order_id", orderId)
                            trackOrder.putExtra("tag_store_id", fragment.storeId)
                            trackOrder.putExtra("tag_city_name", fragment.cityName)
                            trackOrder.putExtra("tag_city_id", fragment.cityId)
                            trackOrder.putExtra("tag_store_name", fragment.storeName)
                            fragment.baseActivity().startActivity(trackOrder)
                            return
                        }
                    }
                    // With no live orders, or with zero or several order ids, the click falls back
                    // to the orders tab; nothing happens if the binding or tab is null.
                    val activity = fragment.baseActivity() as MainActivity
                    if (activity.binding != null) {
                        activity.binding!!.ordersTab?.performClick()
                    }
                }

            }

            1 -> {
                run {
                    if (fragment.baseActivity() is MainActivity) {
                        val activity = fragment.baseActivity() as MainActivity
                        activity.performSecondaryAction()
                    }
                }

            }

            else -> fragment.performHeaderAction()
        }
    }
}

/*
 * Handles clicks on the track-order screen's buttons by kind. The back button goes through the
 * activity's back dispatcher. The other buttons build an intent from the activity's order, store
 * and city fields and start it through resultLauncher, so the activity hears the result when the
 * user returns. Before the cart or search screen opens, any highlighted row in statusAdapter is
 * cleared, so the product row shows no selection afterwards. Nothing is launched while
 * resultLauncher is null.
 */
package app.trackorder

import android.content.Intent
import android.view.View
import eu.garlatra.customer.views.activities.chat.ChatActivity
import eu.garlatra.customer.views.activities.existingOrderCart.ExistingOrderCartActivity
import eu.garlatra.customer.views.activities.searchActivity.SearchActivity
import eu.garlatra.customer.views.activities.trackOrder.TrackOrderActivity

// 'kind' selects the handled button:
// 0: back, 1: open the existing order cart, 2: search items for the order, 3: open chat
class TrackOrderClickListener(
    val activity: TrackOrderActivity,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            // The dispatcher runs any enabled back callbacks first and falls back to the default
            // back handling only when none takes the event.
            0 -> activity.onBackPressedDispatcher.onBackPressed()

            1 -> {
                activity.statusAdapter?.apply {
                    // -1 is the no-selection value, also used by TrackOrderStateObserver; the
                    // adapter is redrawn only when a row was actually selected, which avoids a
                    // needless full refresh.
                    if (selectedPosition != -1) {
                        selectedPosition = -1
                        notifyDataSetChanged()
                    }
                }

                Intent(activity, ExistingOrderCartActivity::class.java).apply {
                    putExtra("order_id", activity.orderId)
                    // Adding items is disabled when the content button (add items) is disabled.
                    putExtra("disable_add_items", activity.binding?.contentView?.isEnabled == false)
                    // The store and city extras are copied from the activity's fields as they
                    // stand when the user clicks.
                    putExtra("tag_store_id", activity.storeId)
                    putExtra("tag_store_name", activity.storeName)
                    putExtra("tag_city_name", activity.cityName)
                    putExtra("tag_city_id", activity.cityId)
                    activity.resultLauncher?.launch(this, null)
                }
            }

            2 -> {
                activity.statusAdapter?.apply {
                    if (selectedPosition != -1) {
                        selectedPosition = -1
                        notifyDataSetChanged()
                    }
                }

                Intent(activity, SearchActivity::class.java).apply {
                    // If no order has loaded yet, both the order id and branch id extras are null.
                    putExtra("tag_opened_for_track_items", activity.order?.orderID)
                    putExtra("tag_branch_id", activity.order?.branchId)
                    activity.resultLauncher?.launch(this, null)
                }
            }

            else -> {
                Intent(activity, ChatActivity::class.java).apply {
                    // Any kind besides 0, 1 and 2 opens chat, keyed by the bundle order id rather
                    // than the order id, together with the picker's name.
                    putExtra("tag_bundle_order_id", activity.order?.bundleOrderID)
                    putExtra("tag_picker_name", activity.order?.pickerName)
                    activity.resultLauncher?.launch(this, null)
                }
            }
        }
    }
}

/*
 * Handles taps on the existing-order cart screen by either returning through the activity's back
 * dispatcher or starting the search screen.
 */
package ui.cart

import android.content.Intent
import android.view.View
import eu.garlatra.customer.views.activities.existingOrderCart.ExistingOrderCartActivity
import eu.garlatra.customer.views.activities.searchActivity.SearchActivity

/**
 * Click handler of the cart screen: 0 goes back, any other value opens the search.
 */
class CartClickListener(
    val activity: ExistingOrderCartActivity,
    val action: Int,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            0 -> activity.onBackPressedDispatcher.onBackPressed()
            else -> {
                val intent = Intent(activity, SearchActivity::class.java)
                // The search screen gets the order, branch, store and city values read from the
                // activity at tap time, so the branch id and store name set by the basket load
                // must already be in place.
                intent.putExtra("tag_opened_for_track_items", activity.orderId)
                intent.putExtra("tag_branch_id", activity.branchId)
                intent.putExtra("tag_store_id", activity.storeId)
                intent.putExtra("tag_city_name", activity.cityName)
                intent.putExtra("tag_city_id", activity.cityId)
                intent.putExtra("tag_store_name", activity.storeName)
                // If the activity's result launcher is null, nothing opens.
                activity.resultLauncher?.launch(intent, null)
            }
        }
    }
}

/*
 * Handles clicks on the store screen, with kind choosing the action: 0 finishes the activity with
 * its result, 1 opens the cart, and any other kind opens search for the current branch, store and
 * city.
 */
package store.listeners

import android.content.Intent
import android.view.View
import eu.garlatra.customer.views.activities.cart.CartActivity
import eu.garlatra.customer.views.activities.searchActivity.SearchActivity
import eu.garlatra.customer.views.activities.store.StoreActivity
import androidx.activity.result.ActivityResultLauncher as ActivityLauncher

class StoreClickListener(
    val store: StoreActivity,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                store.finishWithResult()
            }
            1 -> {
                val intent = Intent(store, CartActivity::class.java)
                intent.putExtra("tag_opened_from", "View More")
                // Both screens start through the activity's productDetailsLauncher, so their
                // results return to that launcher's callback. If the launcher is null, the click
                // does nothing.
                val launcher: ActivityLauncher<Intent>? = store.productDetailsLauncher
                if (launcher != null) {
                    launcher.launch(intent, null)
                }
            }
            else -> {
                val intent = Intent(store, SearchActivity::class.java)
                // The extras carry the branch, store and city identity under fixed keys, with
                // values read from the activity at the moment of the click.
                intent.putExtra("tag_branch_id", store.branchId)
                intent.putExtra("tag_store_id", store.storeId)
                intent.putExtra("tag_city_name", store.cityName)
                intent.putExtra("tag_city_id", store.cityId)
                intent.putExtra("tag_store_name", store.storeName)
                val launcher: ActivityLauncher<Intent>? = store.productDetailsLauncher
                if (launcher != null) {
                    launcher.launch(intent, null)
                }
            }
        }
    }
}

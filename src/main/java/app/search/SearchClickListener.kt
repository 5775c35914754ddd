/*
 * Handles clicks on the search screen according to kind. Kind 0 sends a back press through the
 * activity's OnBackPressedDispatcher. Any other kind launches CartActivity, with tag_opened_from
 * set to "Search", through resultLauncher, and does nothing when that launcher is null.
 */
package app.search

import android.content.Intent
import android.view.View

import eu.garlatra.customer.views.activities.cart.CartActivity
import eu.garlatra.customer.views.activities.searchActivity.SearchActivity

class SearchClickListener(val activity: SearchActivity, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        if (this.kind != 0) {
            val intent = Intent(activity, CartActivity::class.java)
            intent.putExtra("tag_opened_from", "Search")
            val launcher = activity.resultLauncher
            launcher?.launch(intent, null)
            return
        }
        activity.onBackPressedDispatcher.onBackPressed()
    }
}

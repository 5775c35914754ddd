package androidx.recyclerview.widget

import eu.garlatra.customer.views.activities.existingOrderCart.ExistingOrderCartActivity
import eu.garlatra.customer.views.activities.favourites.FavoritesActivity

/**
 * The app's merged list scroll listener (target, kind) under the name its screens use. Kind 1:
 * ExistingOrderCartActivity. The screens that register other kinds (2 FavoritesActivity,
 * 6 app.cart.CartFragment, 8 app.cart2.CartFragment) add their branch here or use their own class.
 */
class z_2(val target: Any, val kind: Int) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        when (kind) {
            // A drag closes the open quantity stepper: every row binds closed again
            1 -> if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                (target as ExistingOrderCartActivity).adapter?.notifyDataSetChanged()
            }
            // FavoritesActivity: likewise for its favourites list
            2 -> if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                (target as FavoritesActivity).dialog?.notifyDataSetChanged()
            }
        }
    }
}

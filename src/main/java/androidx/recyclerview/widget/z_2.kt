package androidx.recyclerview.widget

import app.cart2.CartFragment
import eu.garlatra.customer.views.activities.existingOrderCart.ExistingOrderCartActivity
import eu.garlatra.customer.views.activities.favourites.FavoritesActivity

/**
 * The app's merged list scroll listener (target, kind) under the name its screens use. Kind 1:
 * ExistingOrderCartActivity, 2 FavoritesActivity, 8 app.cart2.CartFragment (its products grid);
 * app.cart.CartFragment's kind 6 is its own class, CartScrollListener.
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
            // The cart's products grid: the row whose stepper is open closes
            8 -> if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                (target as CartFragment).adapter?.takeIf { it.selectedPosition != RecyclerView.NO_POSITION }?.let {
                    it.selectedPosition = RecyclerView.NO_POSITION
                    it.notifyDataSetChanged()
                }
            }
        }
    }
}

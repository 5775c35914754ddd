package app.cart

import androidx.recyclerview.widget.RecyclerView

/**
 * Closes the quantity editor open on a cart row once the list is dragged.
 */
class CartScrollListener(private val fragment: CartFragment) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        val adapter = fragment.cartAdapter ?: return
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING && adapter.selectedPosition != -1) {
            adapter.selectedPosition = -1
            adapter.notifyDataSetChanged()
        }
    }
}

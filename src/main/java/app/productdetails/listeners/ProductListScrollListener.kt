/*
 * Refreshes a product list's adapter when the user starts dragging a RecyclerView: mode 0
 * refreshes activity.similarAdapter, and any other mode refreshes activity.alternativesAdapter.
 * Settling and idle states do nothing, and a null adapter is skipped.
 */
package app.productdetails.listeners

import androidx.recyclerview.widget.RecyclerView
import eu.garlatra.customer.views.activities.productDetails.ProductDetailsActivity

class ProductListScrollListener(
    private val activity: ProductDetailsActivity,
    private val mode: Int,
) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(
        recyclerView: RecyclerView,
        newState: Int,
    ) {
        if (mode == 0) {
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                activity.similarAdapter?.refresh()
            }
        } else {
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                activity.alternativesAdapter?.refresh()
            }
        }
    }
}

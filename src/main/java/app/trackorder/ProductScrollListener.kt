package app.trackorder

import androidx.recyclerview.widget.RecyclerView
import eu.garlatra.customer.views.activities.trackOrder.TrackOrderActivity

/**
 * Closes the open quantity stepper of the live order's product list when the user starts
 * scrolling it, as leaving the screen does.
 */
class ProductScrollListener(val activity: TrackOrderActivity) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            activity.statusAdapter?.apply {
                if (selectedPosition != -1) {
                    selectedPosition = -1
                    notifyDataSetChanged()
                }
            }
        }
    }
}

package store.listeners

import androidx.recyclerview.widget.RecyclerView
import eu.garlatra.customer.views.activities.store.StoreActivity

/**
 * Keeps the strip of sections on the category the list is scrolled to. It is taken off the list while a
 * tapped section scrolls it (AdapterClickListener mode 6) and put back by ScrollRunnable kind 1.
 */
class StoreScrollListener(private val activity: StoreActivity) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val position = activity.categoryLayoutManager.findFirstVisibleItemPosition()
        if (position < 0 || position >= activity.sectionItems.size || position == activity.selectedIndex) return
        activity.selectedIndex = position
        activity.sectionItems.forEach { it.selected = false }
        activity.sectionItems[position].selected = true
        activity.sectionAdapter?.notifyDataSetChanged()
        activity.binding?.pagerSlide?.smoothScrollToPosition(position)
        activity.pendingLoadCount = position
    }
}

/*
 * Tells a GridLayoutManager how many spans each item takes, based on the item's view type from the
 * adapter that kind selects. Kind 0 reads SearchActivity.resultsAdapter, kind 1 reads
 * StoreActivity.mProductsGridAdapter, and any other kind reads the adapter of a PromoList. host
 * must be of the type its kind expects, or the cast throws ClassCastException. In both activity
 * grids, view type 1 takes 2 spans and type 2 takes 1.
 */
package app.search

import androidx.recyclerview.widget.GridLayoutManager

import eu.garlatra.customer.views.activities.searchActivity.SearchActivity
import eu.garlatra.customer.views.activities.store.StoreActivity

import app.fragments.PromoList

class GridSpanSizeLookup(val host: Any, val kind: Int) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        when (this.kind) {

        0 -> {
            val activity = this.host as SearchActivity
            return when (activity.resultsAdapter?.getItemViewType(position)) {
                1 -> 2
                2 -> 1
                else -> -1
            }
        }

        1 -> {
            val activity = this.host as StoreActivity
            return when (activity.mProductsGridAdapter.getItemViewType(position)) {
                1 -> 2
                2 -> 1
                else -> -1
            }
        }

        else -> {
            val recyclerView = this.host as PromoList
            val adapter = recyclerView.adapter!!
            val itemViewType = adapter.getItemViewType(position)
            // In the PromoList case, view types 1, 3 and 4 take 2 spans, and every other type
            // takes 1.
            return if (itemViewType == 1 || itemViewType == 4 || itemViewType == 3) 2 else 1
        }
    }
}
}

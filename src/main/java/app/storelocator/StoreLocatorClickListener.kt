/*
 * Handles clicks on the store locator screen according to action. Action 0 shows the store info
 * fragment, action 1 goes back, action 2 adds another page of stores to the list and map, and any
 * other value asks the fragment for the user's location. Paging state lives in the fragment, so
 * each action-2 click moves fragment.page forward.
 */
package app.storelocator

import android.view.View

/** Click handler for the store locator map screen; [action] selects which button it serves. */
class StoreLocatorClickListener(
    val fragment: StoreLocatorMapFragment,
    val action: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                val activity = fragment.storeLocatorActivity
                if (activity != null) {
                    // The info fragment is created once and kept on the activity, so later clicks
                    // reuse that same instance.
                    if (activity.storeInfoFragment == null) {
                        activity.storeInfoFragment = StoreInfoFragment()
                    }
                    activity.replaceFragment(2131362852, activity.storeInfoFragment!!)
                }
            }

            1 -> {
                fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
            }

            2 -> {
                val visibleStores = fragment.visibleStores
                visibleStores.clear()

                val activity = fragment.storeLocatorActivity
                // Filtered stores are used while a location request is active or a non-empty query
                // exists; otherwise, or with no activity, all loaded stores are used.
                var filteredStores = if (activity != null) {
                    if (activity.isLocationRequested) {
                        fragment.filteredStores
                    } else {
                        val lastQuery = activity.lastQuery
                        if (lastQuery.isNullOrEmpty()) {
                            fragment.loadedStores
                        } else {
                            fragment.filteredStores
                        }
                    }
                } else {
                    fragment.loadedStores
                }
                // An empty filter result falls back to every loaded store rather than showing
                // nothing.
                if (filteredStores.size == 0) {
                    filteredStores = fragment.loadedStores
                }
                // For example, page 2 with pageSize 10 gives a start index of 20.
                val pageStartIndex = fragment.page * fragment.pageSize

                if (pageStartIndex < filteredStores.size) {
                    // With 35 stores and a start index of 20, the first 20 stores are shown.
                    visibleStores.addAll(filteredStores.take(pageStartIndex))
                } else {
                    visibleStores.addAll(filteredStores)
                    fragment.binding!!.headerView.visibility = View.GONE
                }
                // The page is advanced after the list is filled, so the next click starts one page
                // further.
                fragment.page++
                fragment.storeAdapter?.notifyDataSetChanged()
                fragment.viewModel.cameraPosition
                // The markers are redrawn after the visible list changes, so the map matches the
                // list.
                fragment.showStoreMarkers(10f)
            }

            else -> {
                fragment.requestUserLocation()
            }
        }
    }
}

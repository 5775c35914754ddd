package app.storelocator

import app.result.ApiResult
import eu.garlatra.customer.domain.models.QuanomexStoresListResponse
import eu.garlatra.customer.domain.models.Status

/**
 * The store list's answer on the store locator (app.observers.ResultObserver kind 19): all stores
 * are kept, and the first page shows the stores a search found (the activity's lastQuery), else
 * nearest first when the user's position is known, else in the list's order; the markers follow the page.
 */
object StoreLocatorResults {

    @JvmStatic
    fun onStores(fragment: StoreLocatorMapFragment, result: ApiResult<*>) {
        val activity = fragment.storeLocatorActivity ?: return
        when (result.status) {
            Status.SUCCESS -> {
                activity.dismissLoading()
                val response = result.data as QuanomexStoresListResponse? ?: return
                fragment.storesResponse = response
                fragment.loadedStores.clear()
                fragment.loadedStores.addAll(response.ireland + response.unitedKingdom + response.spain)
                if (activity.currentLocation != null && activity.lastQuery.isEmpty()) {
                    fragment.refreshStores()
                } else {
                    fragment.stores.clear()
                    // After a search the page holds the stores that match it (StoreInfoFragment.search)
                    fragment.stores.addAll((if (activity.lastQuery.isEmpty()) fragment.loadedStores else fragment.filteredStores).take(fragment.pageSize))
                    fragment.page = 2
                    fragment.storeAdapter?.notifyDataSetChanged()
                    fragment.showStoreMarkers(10f)
                }
            }
            Status.ERROR -> {
                activity.dismissLoading()
                activity.handleError(result.code, result.message, result.details)
            }
            else -> {}
        }
    }
}

/*
 * Handles taps on home menu entries of a CategoryAdapter, imported here under the name
 * HomeFragment, and picks its behaviour from the action code given at construction. Code 0 opens
 * CategoriesTreeActivity, and code 1 opens FavoritesActivity through MainActivity's activity
 * launcher. Any other code shows the orders screen on MainActivity. Each path first reads a
 * callback from the owner and does nothing when that callback is null.
 */
package app.ui.adapters

import app.analytics2.AnalyticsTracker
import android.content.Intent
import android.view.View
import app.ui.adapters.CategoryAdapter as HomeFragment
import eu.garlatra.customer.views.activities.categoryTree.CategoriesTreeActivity
import eu.garlatra.customer.views.activities.favourites.FavoritesActivity
import eu.garlatra.customer.views.activities.main.MainActivity
import org.json.JSONObject

class HomeMenuClickListener2(
    val owner: HomeFragment,
    val action: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0 -> {
                val shopCallback = owner.shopCallback
                if (shopCallback != null) {
                    AnalyticsTracker.trackShopClick("All Category")
                    val cartFragment = shopCallback.fragment
                    // Both intents carry the same branch, store, city and store-name extras from
                    // the shop fragment, and s() supplies the context that builds and starts the
                    // intent.
                    val intent = Intent(cartFragment.s(), CategoriesTreeActivity::class.java).apply {
                        putExtra("tag_branch_id", cartFragment.branchId)
                        putExtra("tag_store_id", cartFragment.storeId)
                        putExtra("tag_city_name", cartFragment.cityName)
                        putExtra("tag_city_id", cartFragment.cityId)
                        putExtra("tag_store_name", cartFragment.storeName)
                    }
                    cartFragment.s().startActivity(intent)
                }
            }

            1 -> {
                val shopCallback = owner.shopCallback
                if (shopCallback != null) {
                    AnalyticsTracker.trackShopClick("Favourites")
                    AnalyticsTracker.sendEvent(JSONObject(), "Favourites")
                    val cartFragment = shopCallback.fragment
                    val intent = Intent(cartFragment.s(), FavoritesActivity::class.java).apply {
                        putExtra("tag_branch_id", cartFragment.branchId)
                        putExtra("tag_store_id", cartFragment.storeId)
                        putExtra("tag_city_name", cartFragment.cityName)
                        putExtra("tag_city_id", cartFragment.cityId)
                        putExtra("tag_store_name", cartFragment.storeName)
                    }
                    // Favorites opens only when s() is MainActivity, through its activityLauncher.
                    // Otherwise, or when the launcher is null, the tap is tracked but nothing
                    // opens.
                    if (cartFragment.s() is MainActivity) {
                        val activityLauncher = (cartFragment.s() as MainActivity).activityLauncher
                        activityLauncher?.launch(intent, null)
                    }
                }
            }

            else -> {
                // Any action other than 0 or 1 uses the banner callback, and acts only when its
                // fragment's host is MainActivity.
                val bannerCallback = owner.bannerCallback
                if (bannerCallback != null) {
                    val baseFragment = bannerCallback.fragment
                    if (baseFragment.s() is MainActivity) {
                        AnalyticsTracker.trackBannerOpen("Open from Banner")
                        (baseFragment.s() as MainActivity).setLightStatusBar()
                        (baseFragment.s() as MainActivity).showMyOrders()
                    }
                }
            }
        }
    }
}

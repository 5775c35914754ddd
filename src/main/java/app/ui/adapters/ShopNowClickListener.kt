/*
 * Handles taps on the home feed's shop-now menu entries. Each type first records a shop-now click
 * with its own label and the host's user type, then acts. Types 0 and 4 open the host's shop-now
 * or promotions URL through TextHelpers.openInChrome. Types 1 and 2 start the store locator or
 * leaflets screen. Type 3 also records a section view and calls the host's banner handler, and any
 * other value opens the gift card purchase.
 */
package app.ui.adapters

import android.view.View
import app.analytics2.AnalyticsTracker
import app.ui.TextHelpers
import eu.garlatra.customer.views.activities.quanomex.quanomexMain.QuanomexMainActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexStoreLeaflets.StoreLeafletsActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexStoreLocator.StoreLocatorActivity

// type selects which home menu entry was tapped
internal class ShopNowClickListener(
    val host: HomeFeedAdapter,
    val type: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (this.type) {
            0 -> {
                AnalyticsTracker.trackShopNowClick(
                    "shop grocery",
                    this.host.userType,
                    null as ArrayList<String?>?
                )
                val activity = this.host.activity
                TextHelpers.openInChrome(activity, this.host.shopNowUrl)
            }
            1 -> {
                AnalyticsTracker.trackShopNowClick(
                    "store finder",
                    this.host.userType,
                    null as ArrayList<String?>?
                )
                val activity2 = this.host.activity
                // Starts the screen from the host's activity, so it opens on top of that activity
                // in its back stack.
                activity2.startActivity(android.content.Intent(
                    activity2,
                    StoreLocatorActivity::class.java
                ))
            }
            2 -> {
                AnalyticsTracker.trackShopNowClick(
                    "Store Leaflets",
                    this.host.userType,
                    null as ArrayList<String?>?
                )
                val activity3 = this.host.activity
                activity3.startActivity(android.content.Intent(
                    activity3,
                    StoreLeafletsActivity::class.java
                ))
            }
            3 -> {
                AnalyticsTracker.trackShopNowClick(
                    "express grocery with fastbasket",
                    this.host.userType,
                    null as ArrayList<String?>?
                )
                AnalyticsTracker.trackSectionView("shop now link")
                this.host.onBannerClick()
            }
            4 -> {
                AnalyticsTracker.trackShopNowClick(
                    "shop home and fashion",
                    this.host.userType,
                    null as ArrayList<String?>?
                )
                val activity4 = this.host.activity
                TextHelpers.openInChrome(activity4, this.host.promotionsUrl)
            }
            else -> {
                AnalyticsTracker.trackShopNowClick(
                    "purchase an e-gift card",
                    this.host.userType,
                    null as ArrayList<String?>?
                )
                val activity5 = this.host.activity
                // Outside QuanomexMainActivity the tap is still tracked, but nothing opens.
                if (activity5 is QuanomexMainActivity) {
                    activity5.openGiftCard(
                        "buy",
                        "shop now",
                        null,
                        false
                    )
                }
            }
        }
    }
}

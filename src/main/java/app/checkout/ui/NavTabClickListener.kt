/*
 * Click listener for the bottom navigation that maps kind to a tab: 0 Home, 1 Wallet, 2 Offers, 3
 * ShopNow, and any other value More. It then asks the navigation view to mark that tab as
 * selected.
 */
package app.checkout.ui

import android.view.View
import eu.garlatra.customer.views.customviews.CustomBottomNavigationView

class NavTabClickListener(
    private val navigation: CustomBottomNavigationView,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> navigation.updateSelectedItem(BottomNavItemType.Home)
            1 -> navigation.updateSelectedItem(BottomNavItemType.Wallet)
            2 -> navigation.updateSelectedItem(BottomNavItemType.Offers)
            3 -> navigation.updateSelectedItem(BottomNavItemType.ShopNow)
            else -> navigation.updateSelectedItem(BottomNavItemType.More)
        }
    }
}

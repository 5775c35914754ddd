package app.quanomex.listeners

import app.checkout.ui.BottomNavItemType
import app.checkout.ui.OnBottomItemClickListener
import app.storage.UserStorage
import eu.garlatra.customer.views.activities.quanomex.quanomexMain.QuanomexMainActivity

/**
 * The bottom tabs of QuanomexMainActivity: home (the dashboard when signed in, the landing page
 * otherwise), wallet, offers (the seasonal tab when the home's seasonal button led here), shop now
 * and more. The wallet needs a signed-in user; signed out it opens sign-in.
 */
class MainNavigationHandler(private val activity: QuanomexMainActivity) : OnBottomItemClickListener {

    override fun onItemClick(itemType: BottomNavItemType) {
        when (itemType) {
            BottomNavItemType.Home ->
                if (UserStorage.isLoggedIn) activity.showHomeFragment() else activity.showPlaceholderFragment()
            BottomNavItemType.Wallet ->
                if (UserStorage.isLoggedIn) activity.showWalletFragment() else activity.openSignIn(false)
            BottomNavItemType.Offers -> activity.showOffersFragment(activity.scanCounter == 2)
            BottomNavItemType.ShopNow -> activity.showShopNowFragment()
            BottomNavItemType.More -> activity.showMoreTab()
        }
    }
}

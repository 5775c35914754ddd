package app.handlers

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.prinelin.PrineLinFragment
import app.quanomex.HomeFragment
import eu.garlatra.customer.views.activities.quanomex.quanomexMain.QuanomexMainActivity

/**
 * Told when QuanomexMainActivity has loaded the user's card, voucher and gift card data; kind
 * picks who asked: 1 the home tab (the wallet tab, when shown meanwhile, refreshes too), 2 the
 * wallet tab, 27 the activity (whichever of the two is shown).
 */
class ValueChangeHandler(private val target: Any, private val kind: Int) : () -> Unit {

    override fun invoke() {
        when (kind) {
            1 -> {
                val home = target as HomeFragment
                home.reloadItems()
                // The wallet tab opened while the data loaded shows it too.
                (home.hostActivity as QuanomexMainActivity).walletFragment?.takeIf { it.isAdded }?.rebuildItems()
            }
            2 -> {
                val fragment = target as PrineLinFragment
                (fragment.binding?.swipeRefreshLayout as SwipeRefreshLayout?)?.isRefreshing = false
                fragment.rebuildItems()
            }
            else -> {
                val activity = target as QuanomexMainActivity
                activity.dashboardFragment?.takeIf { it.isAdded }?.reloadItems()
                activity.walletFragment?.takeIf { it.isAdded }?.rebuildItems()
            }
        }
    }
}

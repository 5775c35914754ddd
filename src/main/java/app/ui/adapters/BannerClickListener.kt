/*
 * Handles a tap on a home-screen banner, with the action chosen by the integer mode fixed at
 * construction. Every click first reads the host HomeAdapter's bannerClickListener and does
 * nothing when it is null. Most modes just forward a widget type or a shop category to that
 * callback. Modes 3, 4, 8 and 9 instead reach the QuanomexMainActivity obtained through the
 * callback's fragment, and open a sheet, a dialog, the address screen or the wallet tab.
 */
package app.ui.adapters

import android.os.Bundle
import android.view.View
import app.analytics2.AnalyticsTracker
import app.checkout.ui.BottomNavItemType
import app.quanomex.ChristmasCompDialogFragment
import app.models.ShopCategory as QuanomexCategory
import app.ui.adapters.WidgetType as QuanomexWidgetType
import app.wallet.PrineLinFragment
import eu.garlatra.customer.R
import eu.garlatra.customer.views.activities.quanomex.quanomexMain.QuanomexMainActivity
import eu.garlatra.customer.views.customviews.CustomBottomNavigationView

class BannerClickListener(
    private val host: HomeAdapter,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // Modes pair up on the same outcome: 1 and 2 go to OFFERS, 5 and 6 to SEASONAL, 10 and 11
        // to HOME, and 12 shares FASHION with the else branch.
        when (mode) {
            0 -> {
                val cb = host.bannerClickListener
                if (cb != null) cb.onWidgetClicked(QuanomexWidgetType.Vouchers)
            }
            1 -> {
                val cb = host.bannerClickListener
                if (cb != null) cb.onShopButtonClicked(QuanomexCategory.OFFERS)
            }
            2 -> {
                val cb = host.bannerClickListener
                if (cb != null) cb.onShopButtonClicked(QuanomexCategory.OFFERS)
            }
            3 -> {
                val cb = host.bannerClickListener
                if (cb != null) {
                    val fragment = cb.fragment
                    // The host activity is assumed to be a QuanomexMainActivity. Any other activity
                    // throws ClassCastException.
                    val activity = fragment.s()
                    val mainActivity = activity as QuanomexMainActivity
                    AnalyticsTracker.trackHomeClick("CS free drink banner", null)
                    // A new PrineLinFragment is created on each click and stored on the activity,
                    // replacing any sheet it held before; its arguments must be attached before
                    // show() adds it.
                    mainActivity.walletSheet = PrineLinFragment()
                    val bundle = Bundle()
                    bundle.putBoolean("tag_is_cafe_sol_clicked", true)
                    bundle.putBoolean("tag_click_cafe_sol", true)
                    if (mainActivity.walletSheet != null) {
                        mainActivity.walletSheet!!.arguments = bundle
                    }
                    if (mainActivity.walletSheet != null) {
                        mainActivity.walletSheet!!.show(
                            mainActivity.supportFragmentManager, "BottomSheetPrineLin"
                        )
                    }
                }
            }
            4 -> {
                val cb = host.bannerClickListener
                if (cb != null) {
                    // This is the same cast as in mode 3, so a host of any other activity type
                    // throws here too.
                    val activity = cb.fragment.s() as QuanomexMainActivity
                    // The activity's pendingDeepLinkUrl goes to the dialog under the key
                    // christmas_comp_info, and the dialog is shown with a tag read from the string
                    // resource of that name.
                    val url = activity.pendingDeepLinkUrl
                    val dialog = ChristmasCompDialogFragment()
                    val bundle = Bundle()
                    bundle.putString(
                        "christmas_comp_info",
                        url
                    )
                    dialog.arguments = bundle
                    dialog.show(
                        activity.supportFragmentManager,
                        activity.getString(R.string.christmas_comp_info)
                    )
                }
            }
            5 -> {
                val cb = host.bannerClickListener
                if (cb != null) cb.onShopButtonClicked(QuanomexCategory.SEASONAL)
            }
            6 -> {
                val cb = host.bannerClickListener
                if (cb != null) cb.onShopButtonClicked(QuanomexCategory.SEASONAL)
            }
            7 -> {
                val cb = host.bannerClickListener
                if (cb != null) cb.onWidgetClicked(QuanomexWidgetType.ValuePoints)
            }
            8 -> {
                val cb = host.bannerClickListener
                if (cb != null) {
                    // The analytics event is recorded before the cast below, so it is logged even
                    // if the cast then throws.
                    AnalyticsTracker.trackHomeClick("Add Address banner", null)
                    val owner = cb.fragment
                    val activity = owner.s() as QuanomexMainActivity
                    activity.openAddressAdd()
                }
            }
            9 -> {
                val cb = host.bannerClickListener
                if (cb != null) {
                    // No analytics is sent in this mode. The wallet tab is selected only when
                    // viewBinding and its toolbarView are both non-null; a null toolbarView passes
                    // the nullable cast, and updateSelectedItem is then skipped.
                    val binding = (cb.fragment.s() as QuanomexMainActivity).viewBinding
                    if (binding != null) {
                        (binding.toolbarView as CustomBottomNavigationView?)
                            ?.updateSelectedItem(BottomNavItemType.Wallet)
                    }
                }
            }
            10 -> {
                val cb = host.bannerClickListener
                if (cb != null) cb.onShopButtonClicked(QuanomexCategory.HOME)
            }
            11 -> {
                val cb = host.bannerClickListener
                if (cb != null) cb.onShopButtonClicked(QuanomexCategory.HOME)
            }
            12 -> {
                val cb = host.bannerClickListener
                if (cb != null) cb.onShopButtonClicked(QuanomexCategory.FASHION)
            }
            else -> {
                // Any mode outside 0 to 12, negatives included, lands here and behaves like mode
                // 12.
                val cb = host.bannerClickListener
                if (cb != null) cb.onShopButtonClicked(QuanomexCategory.FASHION)
            }
        }
    }
}

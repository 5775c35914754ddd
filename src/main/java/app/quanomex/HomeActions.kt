/*
 * Routes home-screen clicks from a HomeFragment to its host QuanomexMainActivity and logs an
 * analytics event for each handled case before acting. A promotion either opens its link or, for
 * the GARLATRA anchor, goes to the add-address flow or the shop screen depending on a stored
 * address. Widgets and shop buttons set activity state such as deepLinkSource, pendingDialog or
 * scanCounter, then switch the selected bottom navigation item. Every method casts hostActivity to
 * QuanomexMainActivity, so any other host throws ClassCastException.
 */
package app.quanomex

import android.content.Intent
import app.analytics2.AnalyticsTracker
import app.checkout.ui.BottomNavItemType
import app.ui.TextHelpers
import app.models.ShopCategory
import prefs.PreferencesHolder
import app.ui.adapters.WidgetType
import com.google.gson.Gson
import eu.garlatra.customer.domain.models.Address
import eu.garlatra.customer.domain.models.QuanomexPromotion
import eu.garlatra.customer.views.activities.quanomex.quanomexMain.QuanomexMainActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexTelmeNiaRewards.TelmeNiaRewardsActivity
import eu.garlatra.customer.views.customviews.CustomBottomNavigationView

/**
 * Encapsulates the behaviours that can be invoked via the view binding callbacks (i.e. click listeners for views).
 */
class HomeActions
/**
 * @param fragment reference to the fragment that being acted upon.
 */(
    private val fragment: HomeFragment
) {
    // A non-null link wins over any anchor; a promotion with neither a link nor an anchor does
    // nothing.
    fun onPromotionClicked(item: QuanomexPromotion) {
        val activity = fragment.hostActivity as QuanomexMainActivity
        val link = item.link
        if (link != null) {
            AnalyticsTracker.trackHomeClick("mi9 site banner", null)
            TextHelpers.openInChrome(activity, link)
        } else if (item.anchor != null) {
            // Only the GARLATRA anchor is handled; other anchor values are ignored.
            if (item.anchor == "GARLATRA") {
                AnalyticsTracker.trackHomeClick("shopmate ecomm banner", null)
                // When prefs or the key is missing, the JSON string is null and Gson.fromJson
                // returns null, which leads to the shop-screen branch; malformed JSON makes Gson
                // throw instead.
                val address = Gson().fromJson(
                    PreferencesHolder.prefs?.getString("address_data_consumer_wrong_air_code", null),
                    Address::class.java
                ) as Address?
                if (address != null) {
                    activity.run {
                        resumedOnce = true
                        openAddressAdd()
                    }
                } else {
                    AnalyticsTracker.trackShopSectionView("home shopmate banner")
                    activity.openMainActivity(false, false, false)
                }
            }
        }
    }

    // GIFT_CARD and VOUCHER differ only in the analytics label and the deepLinkSource value; both
    // select the Wallet tab, which is skipped when viewBinding or its toolbarView is null. Any
    // other widget type is ignored.
    fun onWidgetClicked(type:WidgetType) {
        val activity = fragment.hostActivity as QuanomexMainActivity
        activity.run {
            when (type) {
                WidgetType.GIFT_CARD -> {
                    AnalyticsTracker.trackHomeClick("gift card widget", null)
                    deepLinkSource = "Gift Card"
                    (viewBinding?.toolbarView as CustomBottomNavigationView?)?.updateSelectedItem(BottomNavItemType.Wallet)
                }
                WidgetType.BUY_GIFT_CARD -> {
                    AnalyticsTracker.trackHomeClick("buy gift card widget", null)
                    AnalyticsTracker.trackBuyGiftCardView("home", AnalyticsTracker.getUserType())
                    openGiftCard("buy", "home", null, false)
                }
                WidgetType.POINTS -> {
                    AnalyticsTracker.trackHomeClick("points widget", null)
                    startActivity(Intent(this, TelmeNiaRewardsActivity::class.java))
                }
                WidgetType.VOUCHER -> {
                    AnalyticsTracker.trackHomeClick("voucher widget", null)
                    deepLinkSource = "Voucher"
                    (viewBinding?.toolbarView as CustomBottomNavigationView?)?.updateSelectedItem(BottomNavItemType.Wallet)
                }
                else -> {}
            }
        }
    }

    // A null viewBinding skips the whole method, but the toolbarView casts below are non-null
    // casts, so a null toolbarView throws here, unlike in onWidgetClicked.
    fun onShopButtonClicked(type:ShopCategory){
        val activity: QuanomexMainActivity = fragment.hostActivity as QuanomexMainActivity
        activity.viewBinding?.run {
            when (type) {
                ShopCategory.FASHION -> {
                    AnalyticsTracker.trackHomeClick("shop new in women collection button", null)
                    // The category is stored before the switch to the ShopNow tab, so it is
                    // already set if that switch reads it.
                    activity.pendingDialog = ShopCategory.FASHION
                    (toolbarView as CustomBottomNavigationView).updateSelectedItem(BottomNavItemType.ShopNow)
                }
                ShopCategory.HOME -> {
                    AnalyticsTracker.trackHomeClick("shop new in home button", null)
                    activity.pendingDialog = ShopCategory.HOME
                    (toolbarView as CustomBottomNavigationView).updateSelectedItem(BottomNavItemType.ShopNow)
                }
                ShopCategory.OFFERS -> {
                    // OFFERS and SEASONAL both select the Offers tab and differ in the scanCounter
                    // value written first, 0 or 2.
                    activity.scanCounter = 0
                    AnalyticsTracker.trackHomeClick("browse offers button", null)
                    (toolbarView as CustomBottomNavigationView).updateSelectedItem(BottomNavItemType.Offers)
                }
                ShopCategory.SEASONAL -> {
                    AnalyticsTracker.trackHomeClick("shop seasonal offers button", null)
                    activity.scanCounter = 2
                    (toolbarView as CustomBottomNavigationView).updateSelectedItem(BottomNavItemType.Offers)
                }
                else -> {}
            }
        }
    }
}

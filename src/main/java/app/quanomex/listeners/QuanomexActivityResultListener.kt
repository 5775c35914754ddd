/*
 * Routes the results of activities launched from the main screen back into that screen, choosing a
 * branch first by the type fixed at construction and then by the returned result code. Type 0
 * handles codes that log a banner view and reopen the main activity, or that reload the dashboard
 * and shop-now lists. Every other type handles codes that open the wallet, the gift card flow or a
 * gift card sheet. Result codes that match no branch are ignored, and all work is done through the
 * activity passed in.
 */
package app.quanomex.listeners

import app.analytics2.AnalyticsTracker
import app.checkout.ui.BottomNavItemType
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback as ActivityResultListener
import eu.garlatra.customer.views.activities.quanomex.quanomexMain.QuanomexMainActivity
import eu.garlatra.customer.views.customviews.CustomBottomNavigationView

class QuanomexActivityResultListener(
    val quanomexMainActivity: QuanomexMainActivity,
    val type: Int
) :
    ActivityResultListener<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        when (type) {
            0 -> {
                val intent = result.data
                when (result.resultCode) {
                    2 -> {
                        // A code-2 result with no data intent does nothing at all, not even the
                        // analytics call.
                        intent?.let {
                            // isResumedOnce is read and then cleared, so only the first code-2
                            // result after it was set is logged as the shopper banner; later ones
                            // are logged as the add address banner.
                            if (quanomexMainActivity.isResumedOnce) {
                                AnalyticsTracker.trackGarlatraSectionView(
                                    "home shopper banner"
                                )
                                quanomexMainActivity.isResumedOnce = false
                            } else {
                                AnalyticsTracker.trackGarlatraSectionView(
                                    "home add address banner"
                                )
                            }

                            quanomexMainActivity.openMainActivity(true, true, false)
                        }
                    }

                    // The reload happens only when the returned intent carries the refresh extra;
                    // the extra's value is never read.
                    79212 -> {
                        if (intent != null && intent.hasExtra("tag_refresh_quanomex_part")) {
                            quanomexMainActivity.dashboardFragment?.reloadItems()
                            quanomexMainActivity.shopNowFragment?.let {
                                // The shop-now fragment is reloaded only once it has a header and
                                // at least one item, so an empty list is left untouched.
                                if (it.header != null && it.items.size > 0)
                                    it.reloadItems()
                            }
                        }
                    }

                    // Unlike 79212, this code reloads without needing any extra, and it also moves
                    // the bottom navigation selection back to Home.
                    78411 -> {
                        quanomexMainActivity.dashboardFragment?.reloadItems()
                        quanomexMainActivity.shopNowFragment?.let {
                            if (it.header != null && it.items.size > 0)
                                it.reloadItems()
                        }
                        (quanomexMainActivity.binding?.toolbarView as CustomBottomNavigationView?)
                            ?.updateSelectedItem(BottomNavItemType.Home)
                    }
                }
            }

            else -> {
                val intent = result.data
                when (result.resultCode) {
                    648 -> {
                        quanomexMainActivity.showWalletFragment()
                    }

                    658 -> {
                        // The opened_for extra, when present, is passed on as the first argument;
                        // without it the flow is opened with "buy".
                        quanomexMainActivity.openGiftCard(
                            if (intent != null && intent.hasExtra("opened_for"))
                                intent.getStringExtra("opened_for").toString() else "buy",
                            "home",
                            null,
                            false
                        )
                    }

                    698 -> {
                        // The wallet and the gift card sheet open only when the card number extra
                        // is present; otherwise this code changes nothing.
                        if (intent != null && intent.hasExtra("tag_gift_card_number")) {
                            quanomexMainActivity.showWalletFragment()
                            quanomexMainActivity.showGiftCardSheet("${intent.getStringExtra("tag_gift_card_number")}")
                        }
                    }
                }
            }
        }
    }
}

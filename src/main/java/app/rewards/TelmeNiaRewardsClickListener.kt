/*
 * Dispatches taps on the rewards screen by the action code given at construction: go back, open
 * the rewards FAQ page in the browser, or show loading and reload rewards through the view model.
 * Codes 1 and 2 open the page only when notifications are enabled and otherwise send the user to a
 * system settings page, while code 3 opens the page directly.
 */
package app.rewards

import app.ui.TextHelpers
import app.analytics2.AnalyticsTracker
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.core.app.NotificationManagerCompat
import eu.garlatra.customer.views.activities.quanomex.quanomexTelmeNiaRewards.TelmeNiaRewardsActivity
import launcher.CoroutineLauncher

class TelmeNiaRewardsClickListener(
    private val activity: TelmeNiaRewardsActivity,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                val i = TelmeNiaRewardsActivity.DEFAULT_VALUE
                activity.onBackPressedDispatcher.onBackPressed()
            }

            1, 2 -> {
                val i = TelmeNiaRewardsActivity.DEFAULT_VALUE
                AnalyticsTracker.trackWalletClick("statement: learn about point conversion", null)
                // areNotificationsEnabled reports whether notifications are enabled for this app;
                // when it is false, APPLICATION_DETAILS_SETTINGS opens the details screen for the
                // package named in the URI.
                if (NotificationManagerCompat.from(activity).areNotificationsEnabled()) {
                    TextHelpers.openInChrome(activity, "https://www.shop.example/customer-services/faqs/telmenia?utm_source=Shop%20App&utm_medium=Shop%20App&utm_campaign=App%20Traffic%20-%20FAQ%20Links")
                } else {
                    activity.startActivity(
                        Intent(
                            "android.settings.APPLICATION_DETAILS_SETTINGS",
                            Uri.parse("package:eu.garlatra.customer")
                        )
                    )
                }
            }

            3 -> {
                val i = TelmeNiaRewardsActivity.DEFAULT_VALUE
                TextHelpers.openInChrome(activity, "https://www.shop.example/customer-services/faqs/telmenia?utm_source=Shop%20App&utm_medium=Shop%20App&utm_campaign=App%20Traffic%20-%20FAQ%20Links")
            }

            else -> {
                // This branch covers every code other than 0 to 3.
                val i = TelmeNiaRewardsActivity.DEFAULT_VALUE
                activity.showLoading()
                activity.viewModel.fetchRewards()
            }
        }
    }
}

/*
 * Makes a span of checkout text clickable and opens one of the activity's links by kind. Kinds 0
 * and 3 open the primary or the secondary link in a browser, using the Quanomex variants for that
 * flavor. Kinds 1 and 2 both open the agreement, and any other kind shows badBanksLink inside
 * WebViewActivity.
 */
package app.checkout

import android.content.Intent
import android.text.style.ClickableSpan
import android.view.View
import config.AppFlavor
import app.ui.TextHelpers
import eu.garlatra.customer.views.activities.checkout.CheckoutActivity
import eu.garlatra.customer.views.activities.webview.WebViewActivity

class CheckoutLinkSpan(
    private val activity: CheckoutActivity,
    private val kind: Int,
) : ClickableSpan() {
    override fun onClick(widget: View) {
        when (kind) {
            // The flavor is matched as an exact, case-sensitive string, and any other flavor gets
            // the default link.
            0 -> if (AppFlavor.getFlavor() == "Quanomex") {
                TextHelpers.openInChrome(activity, activity.quanomexPrimaryLink)
            } else {
                TextHelpers.openInChrome(activity, activity.primaryLink)
            }

            1 -> CheckoutActivity.openAgreementLink(activity)
            2 -> CheckoutActivity.openAgreementLink(activity)
            3 -> if (AppFlavor.getFlavor() == "Quanomex") {
                TextHelpers.openInChrome(activity, activity.quanomexSecondaryLink)
            } else {
                TextHelpers.openInChrome(activity, activity.secondaryLink)
            }

            else -> {
                val intent = Intent(activity, WebViewActivity::class.java)
                // When checkoutInfo is null, the web_link extra is put as null.
                intent.putExtra("web_link", activity.checkoutInfo?.badBanksLink)
                activity.startActivity(intent)
            }
        }
    }
}

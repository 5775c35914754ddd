/*
 * Runs one wallet action when a wallet entry is tapped, chosen by the should code. It tracks an
 * analytics event, then opens a bottom sheet, an activity, the voucher history or a gift card
 * screen from the owner's context. Codes 1 and 4 do nothing, and any unknown code falls back to
 * the voucher history.
 */
package app.ui.adapters

import android.content.Intent
import android.view.View
import eu.garlatra.customer.views.activities.quanomex.quanomexMain.QuanomexMainActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexTelmeNiaRewards.TelmeNiaRewardsActivity
import org.json.JSONException
import org.json.JSONObject
import app.adapters.SearchResultHolder as TextHolderOwner
import app.wallet.PrineLinFragment
import app.analytics2.AnalyticsTracker as EventTracker
import app.base.BaseActivity

internal class WalletClickListener2(private val owner: TextHolderOwner, private val should: Int) : View.OnClickListener {

    override fun onClick(v: View?) {

        when (should) {

            2 -> {
                EventTracker.trackWalletClick("telmenia card", null)
                val bottomSheetQuanomex = PrineLinFragment()
                // owner.context must be a BaseActivity here and for code 0, or the cast throws
                // ClassCastException.
                bottomSheetQuanomex.show((owner.context as BaseActivity).supportFragmentManager, "BottomSheetPrineLin")
            }

            6 -> {
                EventTracker.trackWalletClick("buy gift card", null)
                EventTracker.trackBuyGiftCardView("wallet", EventTracker.getUserType())
                val activity = owner.context
                // The gift card screen only opens when the host is a QuanomexMainActivity. The click
                // event is still tracked either way.
                if (activity is QuanomexMainActivity) {
                    activity.openGiftCard("buy", "wallet", null, false)
                }
            }

            // Voucher history goes through the owner's navigator; if it is null the tap does
            // nothing and no event is tracked.
            3 -> owner.navigator?.openVoucherHistory()

            0 -> {
                EventTracker.trackWalletClick("my statement", null)
                (owner.context as BaseActivity).startActivity(Intent(owner.context as BaseActivity, TelmeNiaRewardsActivity::class.java))
            }

            5 -> {
                val activity = owner.context
                // Unlike code 6, this opens the screen before tracking, and the add event is still
                // sent when the host is not a QuanomexMainActivity.
                if (activity is QuanomexMainActivity) {
                    activity.openGiftCard("scan", "wallet", null, false)
                }
                EventTracker.trackWalletClick("add gift card", null)
                val properties = JSONObject()
                // A JSONException from put is only printed, so the event is still sent, possibly
                // without its Source property.
                try {
                    properties.put("Source", "wallet")
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                EventTracker.sendEvent(properties, "Add gift card (views)")
            }

            // these actions have nothing to do
            1, 4 -> Unit

            else -> owner.navigator?.openVoucherHistory()
        }
    }
}

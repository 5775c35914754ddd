/*
 * Handles taps on a gift card row whose owner holds a VoucherHistoryNavigator in its extra field.
 * Mode 0 logs an analytics event and opens a wallet bottom sheet on the host's
 * QuanomexMainActivity, passing the card number as an argument. Any other mode shows a confirm
 * dialog built from four string resources, with a callback that carries this gift card.
 */
package app.ui.adapters

import android.os.Bundle
import android.view.View
import app.adapters.SearchResultHolder
import app.prinelin.VoucherHistoryNavigator
import app.wallet.PrineLinFragment as WalletBottomSheetFragment
import app.chat.callbacks.DialogHelper
import app.analytics2.AnalyticsTracker
import app.dialogs.ConfirmActionLambda
import eu.garlatra.customer.domain.models.GiftCard
import eu.garlatra.customer.views.activities.quanomex.quanomexMain.QuanomexMainActivity

class GiftCardClickListener(
    private val owner: SearchResultHolder,
    private val giftCard: GiftCard,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                // A null extra ends the click with no effect, and the cast throws if extra holds
                // some other type.
                val adapter = owner.extra as VoucherHistoryNavigator? ?: return
                AnalyticsTracker.logEvent("gift card widget", null)
                // The cast requires the host fragment to sit in a QuanomexMainActivity. The sheet
                // is stored on the activity before it is shown.
                val activity = adapter.host.requireActivity() as QuanomexMainActivity
                activity.walletSheet = WalletBottomSheetFragment()
                // The card number goes to the sheet as a fragment argument under the key
                // tag_gift_card_number.
                val args = Bundle()
                args.putString("tag_gift_card_number", giftCard.number)
                activity.walletSheet?.arguments = args
                activity.walletSheet?.show(
                    activity.supportFragmentManager,
                    "BottomSheetPrineLin"
                )
            }
            else -> {
                val adapter = owner.extra as VoucherHistoryNavigator? ?: return
                val context = adapter.host
                val callback = ConfirmActionLambda(1, context, giftCard)
                DialogHelper.showConfirmDialog(
                    context.requireActivity(),
                    context.getString(2131952657),
                    context.getString(2131952656),
                    context.getString(2131952659),
                    context.getString(2131952658),
                    callback
                )
            }
        }
    }
}

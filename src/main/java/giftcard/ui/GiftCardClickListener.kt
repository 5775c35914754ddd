package giftcard.ui

import android.view.View
import android.widget.ImageView
import app.analytics2.AnalyticsTracker
import app.base.BaseActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexGiftCard.QuanomexGiftCardActivity
import app.flavor.AppFlavor

/**
 * Each kind maps to one button action: 0 checkout, 1 add another card, 2 menu, 3 payment, 4
 * merchant info, 5 checkout only, other reset and payment.
 */
class GiftCardClickListener (
    val fragment: GiftCardFragment,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val fragmentRef = fragment
        when (kind) {
            0 -> {
                // Checkout runs before tracking, so a throwing checkout records no click.
                fragmentRef.checkout()
                AnalyticsTracker.trackGcBuyingClick("Checkout")
            }
            1 -> {
                fragmentRef.setAddCardVisible(false)
                AnalyticsTracker.trackGcBuyingClick("Add another card")
            }
            2 -> BaseActivity.openMenuDelayed(fragmentRef.getBaseActivity(), true)
            3 -> {
                val activity = fragmentRef.giftCardActivity
                // Opens the payment screen only while this fragment is the last opened one, so a
                // stale click after navigation does nothing.
                if (activity.getLastOpenedFragment() is GiftCardFragment) {
                    val activity = fragmentRef.giftCardActivity
                    QuanomexGiftCardActivity.showPaymentFragment(
                        activity, false, null, 3
                    )
                }
            }
            // With an empty basket the message falls back to the UK text.
            4 -> {
                val activity = fragmentRef.giftCardActivity
                val items = activity.basketItems
                // Currency id 1 is the euro
                val msg =
                    if (items.isNotEmpty() && items[0].currency == 1)
                        fragmentRef.getString(eu.garlatra.customer.R.string.msg_merchant_gift_card_ie)
                    else fragmentRef.getString(eu.garlatra.customer.R.string.msg_merchant_gift_card_uk)
                val baseActivity: BaseActivity = fragmentRef.getBaseActivity()
                // Throws if the binding is already released, so this kind must only fire while the
                // view exists.
                val icon = fragmentRef.binding!!.addressInput as ImageView
                val formBinding = fragmentRef.binding!!
                AppFlavor.loadImage(baseActivity, icon, formBinding.scrollView, msg)
            }
            5 -> fragmentRef.checkout()
            else -> {
                // Clears the form and busy state before leaving, so returning shows a fresh form.
                fragmentRef.resetForm()
                fragmentRef.setBusy(false)

                val activity = fragmentRef.giftCardActivity
                QuanomexGiftCardActivity.showPaymentFragment(activity, false, null, 3)
            }
        }
    }
}

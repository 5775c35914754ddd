/*
 * Turns taps on the gift card checkout screen into fragment actions, with the action code from the
 * constructor picking the branch: add a card through a payment method dialog, go back, open the
 * menu, pay, return to the editor, or expand and collapse the card list. It reads and writes the
 * fragment's state, such as paymentMethods, isCardListExpanded and binding, and its activity's
 * flags.
 */
package app.giftcard2

import app.analytics2.AnalyticsTracker
import android.view.View
import app.args.PaymentMethodArgs as CardArgs
import app.base.BaseActivity
import app.listeners.PaymentMethodListenerAdapter as PaymentMethodSelectedLambda
import app.payment.card.PaymentMethodDialogFragment

class GiftCardFragmentClickListener(
    private val fragment: GiftCardCheckoutFragment,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                val i = GiftCardCheckoutFragment.DEFAULT_STATE
                AnalyticsTracker.trackGcCheckoutClick("add card")
                val args = CardArgs()
                // lockPrimary is true exactly when paymentMethods is empty at the moment of the
                // tap.
                args.lockPrimary = fragment.paymentMethods.isEmpty()
                args.argsListener = PaymentMethodSelectedLambda(fragment, 1)
                PaymentMethodDialogFragment(args)
                    .show(fragment.baseActivity().supportFragmentManager, fragment.dialogTag)
            }

            1 -> {
                val i = GiftCardCheckoutFragment.DEFAULT_STATE
                fragment.baseActivity().onBackPressedDispatcher.onBackPressed()
            }

            2 -> {
                val i = GiftCardCheckoutFragment.DEFAULT_STATE
                BaseActivity.openMenuDelayed(fragment.baseActivity(), true)
            }

            3, 4, 5, 6 -> {
                val i = GiftCardCheckoutFragment.DEFAULT_STATE
                fragment.handlePayClick()
            }

            7 -> {
                val i = GiftCardCheckoutFragment.DEFAULT_STATE
                // Both flags are cleared before the back press, and shouldAutoSelect is set true
                // again only after giftCardFragment's refresh, so the back press and the refresh
                // both run with it false; a null giftCardFragment skips the refresh but still
                // restores the flag.
                fragment.mGiftCardActivity.isFirstLaunch = false
                fragment.mGiftCardActivity.shouldAutoSelect = false
                fragment.baseActivity().onBackPressedDispatcher.onBackPressed()
                fragment.mGiftCardActivity.run {
                    giftCardFragment?.refresh()
                    shouldAutoSelect = true
                }
            }

            else -> {
                val i = GiftCardCheckoutFragment.DEFAULT_STATE
                fragment.isCardListExpanded = !fragment.isCardListExpanded
                fragment.renderGiftCards()
                // Scrolls to the top only when collapsing; binding!! throws if binding is null.
                if (!fragment.isCardListExpanded) {
                    fragment.binding!!.scrollContainer.smoothScrollTo(0, 0)
                }
            }
        }
    }
}

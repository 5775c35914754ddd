/*
 * Receives Google Pay results for three screens, chosen by resultType at construction: 0 for
 * checkout, 1 for the gift card screen, and any other value for account payment. target is cast to
 * the chosen screen's class before the result is inspected, so a mismatched pairing throws
 * ClassCastException as soon as a result arrives. Only a Completed result leads to any work.
 * Checkout clears its errors and adds the payment method ID through its payment use case, while
 * the gift card branch shows loading on its Stripe fragment and processes the ID through that
 * fragment's repository. Canceled and Failed results change nothing in any branch.
 */
package app.checkout

import app.base.BaseActivity
import app.giftcard2.GiftCardStateSetter
import com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncher
import eu.garlatra.customer.views.activities.checkout.CheckoutActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexGiftCard.QuanomexGiftCardActivity
import eu.garlatra.customer.views.activities.paymentMethods.AccountPaymentActivity

class GooglePayResultCallback(
    private val target: BaseActivity,
    private val resultType: Int,
) : GooglePayPaymentMethodLauncher.ResultCallback {
    override fun onResult(result: GooglePayPaymentMethodLauncher.Result) {
        when (resultType) {
            0 -> { // checkout
                val a = target as CheckoutActivity
                val flag = result is GooglePayPaymentMethodLauncher.Result.Completed
                if (flag) {
                    // A Completed result must carry a payment method id here, because the `!!`
                    // throws on null.
                    val paymentMethod = (result as GooglePayPaymentMethodLauncher.Result.Completed)
                        .paymentMethod.id!!
                    a.clearErrors()
                    a.viewModel.paymentUseCase.addPaymentMethod(3, paymentMethod, CheckoutStateSetter(a.viewModel, 1), true)
                } else if (!flag && result !is GooglePayPaymentMethodLauncher.Result.Failed && result == GooglePayPaymentMethodLauncher.Result.Canceled) {
                }
            }
            1 -> { // quanomexGiftCard
                val a = target as QuanomexGiftCardActivity
                if (result is GooglePayPaymentMethodLauncher.Result.Completed) {
                    val paymentMethod = result.paymentMethod.id!!
                    val frag = a.stripeFragment
                    // With no Stripe fragment attached, a completed payment is dropped, with no
                    // loading shown and nothing processed.
                    if (frag != null) {
                        frag.loadingHost.showLoading()
                        frag.viewModel.paymentRepository.process(3, paymentMethod, GiftCardStateSetter(frag.viewModel, 0), false)
                    }
                } else if (result !is GooglePayPaymentMethodLauncher.Result.Canceled &&
                    result is GooglePayPaymentMethodLauncher.Result.Failed
                ) {
                }
            }
            else -> { // accountPayment
                // This branch does no work for any result, but the cast still runs and throws if
                // target is not an AccountPaymentActivity.
                val a = target as AccountPaymentActivity
                if (result is GooglePayPaymentMethodLauncher.Result.Completed) {
                } else if (result is GooglePayPaymentMethodLauncher.Result.Canceled) {
                } else if (result is GooglePayPaymentMethodLauncher.Result.Failed) {
                }
            }
        }
    }
}

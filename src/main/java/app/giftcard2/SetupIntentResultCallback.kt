/*
 * Handles the result of confirming a Stripe setup intent when a card is added at gift card
 * checkout. On success it builds a payment method from the intent's id and last four digits,
 * stores it as the fragment's selected method and registers it through the payment use case, with
 * the answer reaching paymentState. A status that needs a payment method only hides the loading
 * view.
 */
package app.giftcard2

import app.analytics2.AnalyticsTracker
import com.stripe.android.ApiResultCallback
import com.stripe.android.SetupIntentResult
import com.stripe.android.model.StripeIntent
import eu.garlatra.customer.domain.models.GarlatraPaymentMethod

class SetupIntentResultCallback(
    private val fragment: GiftCardCheckoutFragment
) : ApiResultCallback<SetupIntentResult> {

    override fun onError(e: Exception) {
        AnalyticsTracker.trackAddPaymentCardError("GC Checkout")
        fragment.baseActivity().showErrorMessage(e.message)
    }

    override fun onSuccess(result: SetupIntentResult) {
        val status = result.intent.status
        when {
            status == StripeIntent.Status.Succeeded -> {
                val paymentMethod = GarlatraPaymentMethod(null, null, null, null, null, null, null, null, null).apply {
                    // Throws if the intent has no payment method or card; isPrimary copies
                    // fragment.isProcessing and is read again below with !!.
                    id = result.intent.paymentMethod!!.id
                    last4Digits = result.intent.paymentMethod!!.card!!.last4
                    isPrimary = fragment.isProcessing
                }
                AnalyticsTracker.trackAddPaymentCard("GC Checkout")
                fragment.baseActivity().showLoading()
                fragment.selectedPaymentMethod = paymentMethod
                val viewModel = fragment.viewModel
                val id = paymentMethod.id!!
                val primary = paymentMethod.isPrimary!!
                viewModel.paymentUseCase.addPaymentMethod(1, id, GiftCardStateSetter(viewModel, 1), primary)
            }
            status == StripeIntent.Status.RequiresPaymentMethod -> {
                fragment.baseActivity().dismissLoading()
            }
        }
    }
}

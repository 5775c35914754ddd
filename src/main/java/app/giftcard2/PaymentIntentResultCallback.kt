/*
 * Reacts to the outcome of confirming a Stripe payment intent for a gift card purchase. A
 * succeeded intent starts the purchase through the view model, using the fragment's gift card
 * type, the entered email, the selected payment method and the intent id. An intent that needs a
 * redirect opens its URL. An error shows a toast and hides the loading view.
 */
package app.giftcard2

import android.content.Intent
import android.widget.Toast
import com.stripe.android.ApiResultCallback
import com.stripe.android.model.PaymentIntent
import com.stripe.android.model.StripeIntent
import eu.garlatra.customer.R
import eu.garlatra.customer.views.customviews.CustomTextInputEditText

class PaymentIntentResultCallback(
    private val fragment: GiftCardCheckoutFragment
) : ApiResultCallback<PaymentIntent> {

    override fun onError(e: Exception) {
        Toast.makeText(fragment.baseActivity(), fragment.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT)
            .show()
        fragment.baseActivity().dismissLoading()
    }

    override fun onSuccess(result: PaymentIntent) {
        when (result.status) {
            StripeIntent.Status.Succeeded -> {
                val i = GiftCardCheckoutFragment.DEFAULT_STATE
                // selectedPaymentIndex must be a valid index into paymentMethods, and codeInput
                // must be a CustomTextInputEditText, or this throws; the loading view is not
                // hidden in this branch.
                fragment.viewModel.purchaseGiftCard(
                    fragment.recentGiftCardType,
                    (fragment.binding!!.codeInput as CustomTextInputEditText).inputText,
                    fragment.paymentMethods[fragment.selectedPaymentIndex].id.toString(),
                    result.id
                )
            }

            StripeIntent.Status.RequiresAction -> {
                // Only a URL redirect is opened; other next actions start no view action.
                val nextActionData = result.nextActionData as? StripeIntent.NextActionData.RedirectToUrl
                if (nextActionData != null) {
                    fragment.startActivity(Intent("android.intent.action.VIEW", nextActionData.url))
                }
                fragment.baseActivity().dismissLoading()
            }

            else -> {}
        }
    }
}

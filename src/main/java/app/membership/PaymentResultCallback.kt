/*
 * Receives Stripe's result for a payment intent: a succeeded status passes the payment method id
 * to the fragment's processPayment, and a status that needs action shows an error dialog. Loading
 * is dismissed on both success and error.
 */
package app.membership

import android.widget.Toast
import app.chat.callbacks.DialogHelper
import com.stripe.android.ApiResultCallback
import com.stripe.android.core.model.StripeModel
import com.stripe.android.model.PaymentIntent
import com.stripe.android.model.StripeIntent
import eu.garlatra.customer.R

class PaymentResultCallback(private val vc: MembershipFragment) : ApiResultCallback<StripeModel> {

    override fun onSuccess(result: StripeModel) {

        // Any StripeModel that is not a PaymentIntent fails this cast; statuses other than the two
        // checked below only dismiss loading.
        val paymentIntent = result as PaymentIntent

        if (StripeIntent.Status.Succeeded == paymentIntent.status) {

            val paymentId = paymentIntent.paymentMethodId
            vc.processPayment(paymentId)

        } else if (StripeIntent.Status.RequiresAction == paymentIntent.status) {
            DialogHelper.showInfoDialog(vc.baseActivity(), vc.getString(R.string.error_text), false, null)
        }

        vc.baseActivity().dismissLoading()

    }

    override fun onError(e: Exception) {
        vc.baseActivity().dismissLoading()

        Toast.makeText(vc.baseActivity(), vc.getString(R.string.unknown_error), Toast.LENGTH_SHORT).show()

    }
}

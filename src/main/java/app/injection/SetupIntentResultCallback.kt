/*
 * Handles Stripe's result for a confirmed setup intent. On Succeeded it builds a payment method
 * from the intent's card, with unusedFlag1 as its primary flag, and passes it to
 * AccountPaymentActivity.defaultPaymentMethod. On RequiresPaymentMethod it only dismisses loading,
 * other statuses do nothing, and errors show the exception message.
 */
package app.injection

import app.logging.Logger
import com.stripe.android.ApiResultCallback
import com.stripe.android.SetupIntentResult
import com.stripe.android.model.StripeIntent

import eu.garlatra.customer.domain.models.GarlatraPaymentMethod
import eu.garlatra.customer.views.activities.paymentMethods.AccountPaymentActivity

class SetupIntentResultCallback(
    private val activity: AccountPaymentActivity
) : ApiResultCallback<SetupIntentResult> {

    override fun onSuccess(result: SetupIntentResult) {
        val status = result.intent.status
        if (status == StripeIntent.Status.Succeeded) {
            val garlatraPaymentMethod =
                GarlatraPaymentMethod(null, null, null, null, null, null, null, null, null)
            val paymentMethod = result.intent.paymentMethod
            // The !! calls require a succeeded intent to carry a card payment method, and a
            // missing one throws NullPointerException.
            garlatraPaymentMethod.id = paymentMethod!!.id
            val card = result.intent.paymentMethod!!.card
            garlatraPaymentMethod.last4Digits = card!!.last4

            // The result observer's setup-intent branch copies unusedFlag1 from unusedFlag2.
            garlatraPaymentMethod.isPrimary = activity.unusedFlag1

            AccountPaymentActivity.defaultPaymentMethod(activity, garlatraPaymentMethod)

        } else if (status == StripeIntent.Status.RequiresPaymentMethod) {
            activity.dismissLoading()
        }
    }

    override fun onError(e: Exception) {
        activity.showErrorMessage(e.message)
        Logger.tree.log()
    }
}

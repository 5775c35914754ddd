/*
 * Handles the outcome of a Stripe payment-intent call for CheckoutActivity. A succeeded intent
 * reloads the order parameters saved as JSON under user_last_3d_model_consumer and places the
 * order with them. An intent that requires action opens its redirect URL. An error hides progress
 * and shows a payment-failure toast.
 */
package app.checkout

import android.content.Intent
import android.widget.Toast
import prefs.PreferencesHolder
import com.google.gson.Gson
import com.stripe.android.ApiResultCallback
import com.stripe.android.core.model.StripeModel
import com.stripe.android.model.PaymentIntent
import com.stripe.android.model.StripeIntent
import eu.garlatra.customer.R
import eu.garlatra.customer.domain.models.Stripe3DSecureAuthModel
import eu.garlatra.customer.views.activities.checkout.CheckoutActivity

class StripeResultCallback(
    private val activity: CheckoutActivity,
) : ApiResultCallback<StripeModel> {
    override fun onSuccess(model: StripeModel) {
        // The model is cast without a check, so a result that is not a PaymentIntent throws here.
        val intent = model as PaymentIntent
        if (StripeIntent.Status.Succeeded == intent.status) {
            val parser = Gson()
            // Gson returns null for a null string, so a missing saved model skips placing the
            // order.
            val json = PreferencesHolder.prefs?.getString("user_last_3d_model_consumer", null)
            val authModel =
                parser.fromJson(json, Stripe3DSecureAuthModel::class.java) as Stripe3DSecureAuthModel?
            if (authModel != null) {
                // The order reuses the saved fields. subtotal!! and selectedTipPercent!! throw if
                // the JSON lacks them, while the false flag and the activity's current
                // orderReference come from here, not from the saved model.
                activity.placeOrder(
                    authModel.dateTime,
                    authModel.startDateTime,
                    authModel.addressId,
                    authModel.paymentMethodId,
                    authModel.deliveryInstruction,
                    authModel.couponIds,
                    authModel.isLongSlot,
                    authModel.subtotal!!,
                    authModel.selectedTipPercent!!,
                    authModel.isSelectedTipCustom,
                    authModel.deliveryTypeId,
                    authModel.deliveryPriceId,
                    false,
                    activity.orderReference,
                    authModel.substitutionPreferenceID,
                    authModel.deliveryPreferenceID,
                )
            } else activity.hideProgress()
        } else if (StripeIntent.Status.RequiresAction == intent.status) {
            // Only a URL redirect is opened here; other next actions start no view action.
            val redirect = intent.nextActionData as? StripeIntent.NextActionData.RedirectToUrl
            if (redirect != null) {
                // Opens the redirect URL with ACTION_VIEW, so the system picks the app that
                // handles the authentication page.
                val startIntent = Intent(Intent.ACTION_VIEW,
                    redirect.url,
                )
                activity.startActivity(startIntent)
            }
        }
        // Runs after every success path: after placeOrder is called, after a redirect, and for
        // statuses other than Succeeded and RequiresAction.
        activity.hideProgress()
    }

    override fun onError(e: Exception) {
        activity.hideProgress()
        Toast.makeText(activity, activity.getString(R.string.payment_failure_error), Toast.LENGTH_SHORT).show()
    }
}

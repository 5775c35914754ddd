/*
 * Finishes a save that was flagged as a bad-bank card. Confirming the warning dialog passes the
 * stored result's method to handleSavedMethod, and the !! requires that result to carry data.
 */
package app.injection

import app.result.ApiResult
import app.chat.callbacks.DialogConfirmCallback
import eu.garlatra.customer.domain.models.GarlatraPaymentMethod
import eu.garlatra.customer.views.activities.paymentMethods.AccountPaymentActivity

class BadBankCardConfirmListener(
    private val activity: AccountPaymentActivity,
    private val result: ApiResult<*>
) : DialogConfirmCallback {
    override fun onConfirm() {
        val garlatraPaymentMethod = result.data!! as GarlatraPaymentMethod

        activity.handleSavedMethod(garlatraPaymentMethod)
    }
}

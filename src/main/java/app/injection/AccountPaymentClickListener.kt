/*
 * Routes a click on the payment-methods screen by kind. Kind 0 goes back through the activity's
 * back-press dispatcher, and any other kind opens the payment method sheet with a null method.
 */
package app.injection

import android.view.View
import eu.garlatra.customer.domain.models.GarlatraPaymentMethod
import eu.garlatra.customer.views.activities.paymentMethods.AccountPaymentActivity

class AccountPaymentClickListener(
    private val activity: AccountPaymentActivity,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> activity.onBackPressedDispatcher.onBackPressed()

            1 -> activity.showPaymentMethodSheet(null as GarlatraPaymentMethod?)
            else -> activity.showPaymentMethodSheet(null as GarlatraPaymentMethod?)
        }
    }
}

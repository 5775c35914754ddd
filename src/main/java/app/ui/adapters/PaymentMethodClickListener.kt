/*
 * Handles a tap on a payment method row. Type 0 opens the activity's sheet for the method, and any
 * other type returns the method to the screen that opened the activity. The activity is taken from
 * an AccountPaymentHolder on the adapter; if that holder is null, the tap does nothing.
 */
package app.ui.adapters

import android.view.View
import app.injection.AccountPaymentHolder
import eu.garlatra.customer.domain.models.GarlatraPaymentMethod

class PaymentMethodClickListener(
    val owner: MultiTypeAdapter,
    val paymentMethod: GarlatraPaymentMethod,
    val type: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {

            0 -> {

                val context = (owner.callback as AccountPaymentHolder?)?.activity
                context?.showPaymentMethodSheet(paymentMethod)

            }

            // Return the chosen payment method with a result code that depends on where the screen was opened from
            else -> {

                val context = (owner.payload as AccountPaymentHolder?)?.activity

                context?.let { activity ->

                    if (activity.openedFrom == 1020) {
                        // From the 1020 origin, editing returns code 591 and adding returns 491.
                        if (activity.editPayment) {
                            activity
                                .returnResult(paymentMethod, 591)
                        } else {
                            activity
                                .returnResult(paymentMethod, 491)
                        }
                    }

                    // The 1010 origin returns code 30; for any other origin this listener sends no
                    // result.
                    if (activity.openedFrom == 1010) {
                        activity
                            .returnResult(paymentMethod, 30)
                    }

                }

            }

        }
    }
}

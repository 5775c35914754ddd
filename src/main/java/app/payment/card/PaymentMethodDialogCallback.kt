/*
 * Acts on the answer to the delete-payment-method alert. Confirming in mode 0 deletes the given
 * method on a new IO coroutine, and every answer then calls the fragment's x().
 */
package app.payment.card

import app.coroutines.DeletePaymentMethodTask
import app.dialogs.RemoveConfirmationListener
import app.listeners.PaymentMethodListenerAdapter
import app.paymentmethods.AccountPaymentResultCallback
import eu.garlatra.customer.views.activities.paymentMethods.AccountPaymentActivity
import launcher.CoroutineLauncher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class PaymentMethodDialogCallback(
    val fragment: PaymentMethodDialogFragment,
    val paymentMethodId: String
) : RemoveConfirmationListener {
    override fun onConfirm() {
        (fragment.argsListener as PaymentMethodListenerAdapter?)?.apply {
            // Only mode 0, with an AccountPaymentActivity target, deletes anything; other modes
            // leave the method in place.
            when(mode) {
                0 -> {
                    val activity = target as AccountPaymentActivity
                    activity.showLoading()
                    val paymentMethodId1: String = paymentMethodId
                    // The id is stored on the activity before the task starts, and the result
                    // callback is tagged 1.
                    activity.paymentMethodIdToDelete = paymentMethodId1
                    val viewModel = activity.viewModel
                    val onResult = AccountPaymentResultCallback(viewModel, 1)
                    val repository = viewModel.repository
                    repository.job = CoroutineLauncher.launch(
                        CoroutineScope(Dispatchers.IO),
                        null,
                        null,
                        DeletePaymentMethodTask(repository, paymentMethodId1, onResult, null),
                        3
                    )
                }
                else -> {

                }
            }
        }

        // Runs after the switch, so it also follows a null listener or a non-zero mode.
        fragment.x()
    }

    override fun onCancel() {
        fragment.x()
    }

}

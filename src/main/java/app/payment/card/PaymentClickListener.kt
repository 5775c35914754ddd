/*
 * Handles clicks in the payment-method dialog, with the action set per button: 2 and 3 only call
 * the fragment's x(), 1 asks to confirm deleting the shown method, 0 saves the card, and any other
 * value opens the card scanner. Saving reads argsListener as a PaymentMethodListenerAdapter, whose
 * mode picks the host: mode 0 is an AccountPaymentActivity, any other mode a
 * GiftCardCheckoutFragment. Each task is launched through CoroutineLauncher on a new IO scope, its
 * job is kept on the host's repository, and its result goes to a tagged callback.
 */
package app.payment.card

import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import app.chat.callbacks.DialogHelper as AlertDialogHelper
import phoneverification.TaggedCallback
import app.coroutines.AddPaymentMethodTask
import app.coroutines.UpdatePaymentMethodTask
import app.giftcard2.GiftCardCheckoutFragment
import app.giftcard2.GiftCardStateSetter as GiftCardResultCallback
import app.listeners.PaymentMethodListenerAdapter
import app.paymentmethods.AccountPaymentResultCallback
import com.stripe.android.view.CardMultilineWidget
import eu.garlatra.customer.R
import eu.garlatra.customer.views.activities.paymentMethods.AccountPaymentActivity
import launcher.CoroutineLauncher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class PaymentClickListener(
    val fragment: PaymentMethodDialogFragment,
    val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(action) {
            2 -> {
                fragment.x()
            }
            3 -> {
                fragment.x()
            }
            1 -> {
                // No alert is shown unless the fragment has both a payment method and a callback;
                // the callback itself is passed as the activity that hosts the alert.
                fragment.paymentMethod?.let {
                    fragment.callback?.apply {
                        val title = fragment.getString(R.string.delete_payment_method_title)
                        val message = fragment.getString(R.string.delete_payment_method_message)
                        val positiveButton = fragment.getString(R.string.remove)

                        // Confirming or cancelling is handled by PaymentMethodDialogCallback,
                        // which gets the method's id as a string.
                        AlertDialogHelper.showAlert(
                            activity = this,
                            title = title,
                            msg = message,
                            pText = positiveButton,
                            callback = PaymentMethodDialogCallback(fragment, it.id.toString())
                        )
                    }
                }
            }
            0 -> {
                // The card-valid callback is registered on every save click, before the check
                // below, even when nothing ends up saved.
                fragment.cardWidget?.setCardValidCallback(TaggedCallback(fragment, 4))


                // Saving goes on only if the widget yields card details or the dialog edits an
                // existing method; otherwise the click does nothing more, and x() is not called.
                if (fragment.cardWidget?.paymentMethodCard != null || fragment.isExistingMethod) {
                    (fragment.argsListener as PaymentMethodListenerAdapter?)?.apply {
                        // isNewDefault holds isExistingMethod, so true picks the update of the
                        // stored method below and false adds a new card.
                        val isNewDefault: Boolean = fragment.isExistingMethod
                        val shouldSaveAccount: Boolean = fragment.saveCheckbox?.checkbox?.isChecked ?: false
                        val cardWidgetInstance: CardMultilineWidget? = fragment.cardWidget
                        when (this.mode) {
                            0 -> {
                                val activity = this.target as AccountPaymentActivity
                                if (isNewDefault) {
                                    val paymentMethodId: String? = fragment.paymentMethod?.id
                                    activity.showLoading()
                                    val viewModel = activity.viewModel
                                    val onResult = AccountPaymentResultCallback(viewModel, 2)
                                    val repository = viewModel.repository
                                    // Assigning repository.job replaces any job reference held
                                    // before; callback tag 2 marks this as the update result.
                                    repository.job = CoroutineLauncher.launch(
                                        CoroutineScope(Dispatchers.IO),
                                        null,
                                        null,
                                        UpdatePaymentMethodTask(paymentMethodId, shouldSaveAccount, repository, onResult, null),
                                        3
                                    )
                                } else {
                                    activity.showLoading()
                                    // Unlike the update path, the save flag and card widget are
                                    // set on the activity before the add task starts, and the
                                    // callback is tagged 4.
                                    activity.saveCard = shouldSaveAccount
                                    activity.cardWidget = cardWidgetInstance
                                    val viewModel = activity.viewModel
                                    val onResult = AccountPaymentResultCallback(viewModel, 4)
                                    val repository = viewModel.repository
                                    repository.job = CoroutineLauncher.launch(
                                        CoroutineScope(Dispatchers.IO),
                                        null,
                                        null,
                                        AddPaymentMethodTask(repository, onResult, null),
                                        3
                                    )
                                }
                            }
                            else -> {
                                // Gift-card checkout has no update path: even with isNewDefault
                                // true it adds a card, showing loading on the fragment's host
                                // activity.
                                val checkoutFragment = this.target as GiftCardCheckoutFragment
                                checkoutFragment.hostActivity().showLoading()
                                checkoutFragment.saveCard = shouldSaveAccount
                                checkoutFragment.cardWidget = cardWidgetInstance
                                val viewModel = checkoutFragment.viewModel
                                val onResult = GiftCardResultCallback(viewModel, 4)
                                val repository = viewModel.repository
                                repository.job = CoroutineLauncher.launch(
                                    CoroutineScope(Dispatchers.IO),
                                    null,
                                    null,
                                    AddPaymentMethodTask(repository, onResult, null),
                                    3
                                )
                            }
                        }
                    }
                    // x() runs right after launching, without waiting for the task's result.
                    fragment.x()
                }
            }
            else -> {
                // switch the app locale before launching the card scanner
                val locales = LocaleListCompat.forLanguageTags("xx-YY")
                // The fixed tag is applied app-wide before the scanner opens; if cardScanSheet is
                // null, the locale still changes but no scanner is shown.
                AppCompatDelegate.setApplicationLocales(locales)
                val scanLauncher = fragment.cardScanSheet
                scanLauncher?.present()
            }
        }
    }
}

package app.payment.card

import app.base.BaseActivity
import com.stripe.android.view.CardMultilineWidget
import com.stripe.android.view.StripeEditText
import eu.garlatra.customer.R
import eu.garlatra.customer.domain.models.GarlatraPaymentMethod

// What the card sheet (PaymentMethodDialogFragment) tells its host screen (its callback) when its
// buttons are pressed: the sheet's own click handling (PaymentClickListener) does the work, 0 save
// (add or update), 1 delete (asks first), else the card scanner.

private fun BaseActivity.paymentSheet(): PaymentMethodDialogFragment? =
    supportFragmentManager.findFragmentByTag(getString(R.string.payment_dialog_tag)) as PaymentMethodDialogFragment?

fun BaseActivity.editPayment(cardWidget: CardMultilineWidget, paymentMethod: GarlatraPaymentMethod) {
    paymentSheet()?.let { PaymentClickListener(it, 0).onClick(cardWidget) }
}

fun BaseActivity.addPayment(cardWidget: CardMultilineWidget, paymentMethod: GarlatraPaymentMethod?) {
    paymentSheet()?.let { PaymentClickListener(it, 0).onClick(cardWidget) }
}

fun BaseActivity.deletePayment(paymentMethod: GarlatraPaymentMethod) {
    paymentSheet()?.let { PaymentClickListener(it, 1).onClick(null) }
}

fun BaseActivity.onScanCard() {
    paymentSheet()?.let { PaymentClickListener(it, 4).onClick(null) }
}

/** Stripe's field keeps this as a property; the sheet calls its setter. */
fun StripeEditText.setShouldShowError(show: Boolean) {
    shouldShowError = show
}

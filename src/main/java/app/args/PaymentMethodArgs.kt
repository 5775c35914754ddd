package app.args

import app.payment.card.ScanArgsListener
import eu.garlatra.customer.domain.models.GarlatraPaymentMethod

/**
 * What the add/edit card sheet is opened with: the method to edit (none to add one), whether the
 * card must become the primary one (the first card), and who handles the sheet's actions.
 */
class PaymentMethodArgs {
    var paymentMethod: GarlatraPaymentMethod? = null
    var lockPrimary: Boolean = false
    var argsListener: ScanArgsListener? = null
}

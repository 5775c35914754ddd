/*
 * Writes a payment result into one of the view model's states, and kind picks the state: 0 the
 * method list, 1 card selection, 2 delete, 3 primary, and any other value the setup intent.
 */
package app.injection

import app.result.ApiResult

class PaymentResultLambda(
    private val viewModel: AccountPaymentViewModel,
    private val kind: Int
) : (ApiResult<*>) -> Unit {
    override fun invoke(obj: ApiResult<*>) {
        insertOneTimeTaskDirectly(obj)
    }

    fun insertOneTimeTaskDirectly(obj: ApiResult<*>) {
        when (kind) {
            0 -> viewModel.paymentMethodsResult.setValue(obj)
            1 -> viewModel.cardSelectionResult.setValue(obj)
            2 -> viewModel.deleteResult.setValue(obj)
            3 -> viewModel.primaryResult.setValue(obj)
            else -> viewModel.setupIntentResult.setValue(obj)
        }
    }
}

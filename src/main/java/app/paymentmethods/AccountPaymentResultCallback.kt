package app.paymentmethods

import app.injection.AccountPaymentViewModel
import app.result.ApiResult

/**
 * Puts a payment-methods request's result into its state: 0 the list, 1 a deletion, 2 an edit,
 * 3 a saved card, 4 the setup intent for a new card.
 */
class AccountPaymentResultCallback(val viewModel: AccountPaymentViewModel, val code: Int) : (ApiResult<*>) -> Unit {
    override fun invoke(result: ApiResult<*>) {
        when (code) {
            0 -> viewModel.paymentMethodsResult.value = result
            1 -> viewModel.deleteResult.value = result
            2 -> viewModel.primaryResult.value = result
            3 -> viewModel.cardSelectionResult.value = result
            else -> viewModel.setupIntentResult.value = result
        }
    }
}

/*
 * Routes one ApiResult into one of CheckoutViewModel's eight state holders by kind: 0 to 6 each
 * pick one state, and every other value falls through to addressesState. Nothing is converted, so
 * the observer of each state receives the raw result.
 */
package app.checkout

import app.result.ApiResult

class CheckoutStateSetter(
    private val viewModel: CheckoutViewModel,
    private val kind: Int,
) : (ApiResult<*>) -> Unit {
    override fun invoke(result: ApiResult<*>) {
        when (kind) {
            0 -> viewModel.checkoutInfoState.value = result
            1 -> viewModel.cartState.value = result
            2 -> viewModel.paymentMethodsState.value = result
            3 -> viewModel.placeOrderState.value = result
            4 -> viewModel.couponsState.value = result
            5 -> viewModel.amplitudeDetailsState.value = result
            6 -> viewModel.tipsState.value = result
            else -> viewModel.addressesState.value = result
        }
    }
}

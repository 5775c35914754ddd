/*
 * Stores an API result in one of the view model's eight states, chosen by targetState, and works
 * as a plain function so that launches can take it as a result callback; any code outside 0 to 6,
 * such as the 7 used for quantity updates, falls to quantityState, and a null result is stored as
 * null.
 */
package app.giftcard2

import app.result.ApiResult

class GiftCardStateSetter(
    private val viewModel: GiftCardViewModel2,
    private val targetState: Int
) : (ApiResult<*>?) -> Unit {
    override fun invoke(result: ApiResult<*>?) {
        update(result)
    }

    fun update(result: ApiResult<*>?) {
        when (targetState) {
            0 -> viewModel.checkoutState.value = result
            1 -> viewModel.paymentState.value = result
            2 -> viewModel.orderState.value = result
            3 -> viewModel.detailsState.value = result
            4 -> viewModel.giftCardState.value = result
            5 -> viewModel.purchaseState.value = result
            6 -> viewModel.basketState.value = result
            else -> viewModel.quantityState.value = result
        }
    }
}

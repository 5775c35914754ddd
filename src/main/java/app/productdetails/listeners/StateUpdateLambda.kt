/*
 * Routes an ApiResult from a use case into one ProductDetailsViewModel state chosen by mode. Each
 * of 0 to 9 picks a fixed state, and any other value picks orderListState. A result that is not an
 * ApiResult, null included, makes the cast throw before any state changes.
 */
package app.productdetails.listeners

import app.result.ApiResult

class StateUpdateLambda(
    private val viewModel: ProductDetailsViewModel,
    private val mode: Int,
) : (Any?) -> Unit {
    // The use cases hand results on as Any?: each is an ApiResult.
    override fun invoke(result: Any?) {
        val it = result as ApiResult<*>
        when (mode) {
            0 -> viewModel.productDetailsState.value = it
            1 -> viewModel.userState.value = it
            2 -> viewModel.cartState.value = it
            3 -> viewModel.cartAddState.value = it
            4 -> viewModel.favoriteState.value = it
            5 -> viewModel.branchState.value = it
            6 -> viewModel.primaryProductState.value = it
            7 -> viewModel.secondaryProductState.value = it
            8 -> viewModel.orderState.value = it
            9 -> viewModel.liveOrdersState.value = it
            else -> viewModel.orderListState.value = it
        }
    }
}

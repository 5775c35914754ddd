package ui.cart

import app.result.ApiResult

/**
 * Forwards a result into one of [viewModel]'s streams, chosen by [target].
 */
class StateForwarder(
    val viewModel: CartViewModel,
    val target: Int,
) : (ApiResult<*>?) -> Unit {
    override fun invoke(result: ApiResult<*>?) {
        // Targets are 0 remove, 1 basket, 2 add; any other value lands in the update-count stream.
        when (target) {
            0 -> viewModel.removeItemResult.value = result
            1 -> viewModel.basketResult.value = result
            2 -> viewModel.addItemResult.value = result
            else -> viewModel.updateCountResult.value = result
        }
    }
}

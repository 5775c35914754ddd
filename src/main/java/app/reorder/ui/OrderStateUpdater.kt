/*
 * Writes an API result into ReAddOrderViewModel: action id 0 sets orderResult, and any other id
 * sets actionResult.
 */
package app.reorder.ui

import app.result.ApiResult

internal class OrderStateUpdater(
    private val viewModel: ReAddOrderViewModel,
    private val actionId: Int
) : (ApiResult<*>) -> Unit {
    override fun invoke(result: ApiResult<*>) {
        when (actionId) {
            0 -> {
                viewModel.orderResult.value = result
            }
            else -> {
                viewModel.actionResult.value = result
            }
        }
    }
}

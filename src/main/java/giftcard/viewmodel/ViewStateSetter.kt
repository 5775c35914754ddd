/*
 * Routes an API result, null included, to one slot of the selection view model by its kind number.
 * Kinds 0 to 4 each have a fixed slot, and every other kind goes to pageResult.
 */
package giftcard.viewmodel

import app.result.ApiResult

class ViewStateSetter (
    val viewModel: GiftCardSelectionViewModel,
    val kind: Int
) : (ApiResult<*>?) -> Unit {
    fun setResource(result: ApiResult<*>?) {
        when (kind) {
            0 -> viewModel.basketResult.value = result
            1 -> viewModel.favoriteResult.value = result
            2 -> viewModel.productResult.value = result
            3 -> viewModel.cartResult.value = result
            4 -> viewModel.userResult.value = result
            else -> viewModel.pageResult.value = result
        }
    }

    override fun invoke(result: ApiResult<*>?) {
        setResource(result)
    }
}

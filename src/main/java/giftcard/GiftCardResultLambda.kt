/*
 * Stores each ApiResult in GiftCardScreenViewModel: branch 0 goes to giftCardsLiveData and any
 * other branch to basketLiveData.
 */
package giftcard

import app.result.ApiResult

class GiftCardResultLambda(
    private val viewModel: GiftCardScreenViewModel,
    private val branch: Int,
) : (ApiResult<*>) -> Unit {
    override fun invoke(it: ApiResult<*>) {
        when (branch) {
            0 -> viewModel.giftCardsLiveData.value = it
            else -> viewModel.basketLiveData.value = it
        }
    }
}

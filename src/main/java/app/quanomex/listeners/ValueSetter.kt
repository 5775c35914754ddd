/*
 * Routes an API result into one of the view model's states, chosen by the index fixed at
 * construction. Any index outside 0 to 6, such as the 7 used after a stamp upload, also releases
 * the shared sync lock before setting the cart state.
 */
package app.quanomex.listeners

import app.result.ApiResult
import app.network.ResponseHandler

class ValueSetter(
    private val viewModel: StickerViewModel,
    private val index: Int,
) : (ApiResult<*>) -> Unit {

    fun setResult(result: ApiResult<*>) {
        when (index) {
            0 -> viewModel.shopState.value = result

            1 -> viewModel.errorState.value = result

            2 -> viewModel.successState.value = result

            3 -> viewModel.sessionState.value = result

            4 -> viewModel.loadingState.value = result

            5 -> viewModel.dataState.value = result

            6 -> viewModel.addressState.value = result

            else -> {
                // Any exception from the release is printed and swallowed, so the cart state below
                // is still set.
                try {
                    ResponseHandler.syncLock.release()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                viewModel.cartState.value = result
            }
        }
    }

    override fun invoke(p1: ApiResult<*>) {
        setResult(p1)
    }
}

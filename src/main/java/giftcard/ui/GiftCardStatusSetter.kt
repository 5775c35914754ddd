/*
 * Stores an API result in the checkout view model: kind 0 writes giftCardResult, and any other
 * kind writes countryResult.
 */
package giftcard.ui

import app.result.ApiResult

class GiftCardStatusSetter (
    val viewModel: GiftCardCheckoutViewModel,
    val kind: Int
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // A null or non-ApiResult value makes this cast throw; both outer branches store
                // the result the same way.
                val result = value as ApiResult<*>
                when (kind) {
                    0 -> viewModel.giftCardResult.value = result
                    else -> viewModel.countryResult.value = result
                }
            }
            else -> {
                val result = value as ApiResult<*>
                when (kind) {
                    0 -> viewModel.giftCardResult.value = result
                    else -> viewModel.countryResult.value = result
                }
            }
        }
    }
}

/*
 * Serves as the callback the view model hands its use cases; each call writes the result into the
 * holder that updateState selects.
 */
package app.cart2

import app.result.ApiResult

// Routes a use-case result into one of the view model's observable holders.
class CartStateSetter(
    private val viewModel: CartViewModel,
    private val updateState: Int,
) :
    Function1<Any?, Unit> {
    private fun applyResult(result: ApiResult<*>?) {
        when (updateState) {
            0 -> viewModel.cart.value = result
            1 -> viewModel.branch.value = result
            2 -> viewModel.coupon.value = result
            3 -> viewModel.loading.value = result
            4 -> viewModel.products.value = result
            else -> viewModel.error.value = result
        }
    }

    /**
     * A non-null argument that is not an ApiResult makes this cast throw.
     */
    override fun invoke(p1: Any?) {
        applyResult(p1 as ApiResult<*>?)
    }
}

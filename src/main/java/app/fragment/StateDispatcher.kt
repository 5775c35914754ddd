/*
 * Writes an ApiResult into one of StoreViewModel's six states, picked by the constructor index: 0
 * cart, 1 categories, 2 orders, 3 notify, 4 store, any other banner.
 */
package app.fragment

import app.result.ApiResult

/**
 * Posts a result to the view model state selected by [index].
 */
internal class StateDispatcher(
    private val viewModel: StoreViewModel,
    private val index: Int,

) : (ApiResult<*>) -> Unit {
    fun dispatch(input: ApiResult<*>) {
        when (index) {
            0 -> {
                viewModel.cartState.value = input
            }
            1 -> {
                viewModel.categoriesState.value = input
            }
            2 -> {
                viewModel.ordersState.value = input
            }
            3 -> {
                viewModel.notifyState.value = input
            }
            4 -> {
                viewModel.storeState.value = input
            }

            else -> {
                viewModel.bannerState.value = input
            }
        }
    }

    /**
     * Lets an instance be passed wherever an (ApiResult<*>) -> Unit callback is expected.
     */
    override fun invoke(p1: ApiResult<*>) = dispatch(p1)
}

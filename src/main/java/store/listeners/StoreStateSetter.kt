/*
 * Publishes an API result into one of the view model's state holders, chosen by kind: 0 products,
 * 1 store, 2 cart, 3 orders, and any other kind user. addressState is never set here.
 */
package store.listeners

import app.result.ApiResult

class StoreStateSetter(
    val viewModel: StoreViewModel,
    val kind: Int
) : (ApiResult<*>) -> Unit {

    fun publish(value: ApiResult<*>) {
        when (kind) {
            0 -> viewModel.productState.setValue(value)
            1 -> viewModel.storeState.setValue(value)
            2 -> viewModel.cartState.setValue(value)
            3 -> viewModel.orderState.setValue(value)
            else -> viewModel.userState.setValue(value)
        }
    }

    override fun invoke(value: ApiResult<*>) {
        publish(value)
    }
}

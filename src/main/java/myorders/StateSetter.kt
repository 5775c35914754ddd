package myorders

import app.result.ApiResult

/**
 * Pushes a result into the view model's state chosen by [kind]:
 * 0 the order list, 1 a single order, anything else a response.
 */
class StateSetter(private val viewModel: MyOrdersViewModel, private val kind: Int) :
    (ApiResult<*>) -> Unit {
    override fun invoke(p1: ApiResult<*>) {
        setState(p1)
    }

    private fun setState(newState: ApiResult<*>) {
        // The kind must match the observer wired to that LiveData, or results reach the wrong
        // handler.
        when (kind) {
            0 -> viewModel.myOrdersLiveData.value = newState
            1 -> viewModel.orderLiveData.value = newState
            else -> viewModel.responseLiveData.value = newState
        }
    }
}

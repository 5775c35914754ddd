/*
 * Routes an ApiResult into one of the view model's two states: mode 0 fills primaryResult, and any
 * other mode fills secondaryResult.
 */
package coupon

import app.result.ApiResult

class TipResultCallback(
    val viewModel: TipViewModel,
    val mode: Int,
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        val result = value as ApiResult<*>
        when (mode) {
            0 -> viewModel.primaryResult.setValue(result)
            else -> viewModel.secondaryResult.setValue(result)
        }
    }
}

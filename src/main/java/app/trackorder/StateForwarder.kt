/*
 * Callback that posts an ApiResult into one of TrackOrderViewModel's four LiveEvent streams,
 * chosen by kind; invoke only delegates to postState.
 */
package app.trackorder

import app.result.ApiResult
import kotlin.jvm.internal.Lambda

class StateForwarder(
    val viewModel: TrackOrderViewModel,
    val kind: Int
) : Lambda<Unit>(1), Function1<ApiResult<*>, Unit> {
    fun postState(apiResult: ApiResult<*>) {
        // Any kind besides 0, 1 and 2 falls through to productListState, so kind 7 posts there
        // too.
        when (kind) {
            0 -> viewModel.liveOrderState.setValue(apiResult)
            1 -> viewModel.productUpdateState.setValue(apiResult)
            2 -> viewModel.selectionState.setValue(apiResult)
            else -> viewModel.productListState.setValue(apiResult) // case 3
        }
    }

    override fun invoke(result: ApiResult<*>) {
        postState(result)
    }
}

/*
 * Delivers a use case result to one DeliveryScheduleViewModel state, picked by an index fixed at
 * construction, so one class serves every fetch callback.
 */
package app.checkout.schedule

import app.result.ApiResult
import kotlin.jvm.internal.Lambda

// Routes a result into one of the view model's states, chosen by index
class ViewModelSetterLambda(
    private val viewModel: DeliveryScheduleViewModel,
    private val index: Int
) : Lambda<Unit>(1), (ApiResult<*>) -> Unit {
    fun setObservedValue(result: ApiResult<*>) {
        // Index 0 fills priceState, 1 timeState, 2 descriptionState and 3 slotsState; any other
        // value, such as 4, goes to loadingState.
        when (index) {
            0 -> viewModel.priceState.setValue(result)
            1 -> viewModel.timeState.setValue(result)
            2 -> viewModel.descriptionState.setValue(result)
            3 -> viewModel.slotsState.setValue(result)
            else -> viewModel.loadingState.setValue(result)
        }
    }

    override fun invoke(result: ApiResult<*>) {
        setObservedValue(result)
    }
}

/*
 * Holds the order client and two observable result slots for the re-add order screen: orderResult
 * for loading the order and actionResult for the re-add request.
 */
package app.reorder.ui

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.coroutines.CustomerApiClient
import livedata.MutableState
import app.result.ApiResult

class ReAddOrderViewModel(
    val orderUseCase: CustomerApiClient,
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    // The order client, as the screen reads it
    val apiClient: CustomerApiClient get() = orderUseCase

    val actionResult: MutableState<ApiResult<*>?>
    val orderResult: MutableState<ApiResult<*>?>

    init {
        actionResult = MutableState()
        orderResult = MutableState()
    }
}

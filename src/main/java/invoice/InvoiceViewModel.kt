package invoice

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.result.ApiResult
import livedata.MutableState
import app.coroutines.CustomerApiClient
import app.coroutines.lookupById
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * ViewModel for the InvoiceActivity. Holds the result states of the invoice screen
 * and the order use case that produces them.
 */
class InvoiceViewModel(val orderUseCase: CustomerApiClient, @Suppress("UNUSED_PARAMETER") savedStateHandle: SavedStateHandle) : ViewModel() {
    /**
     * These three states are filled only through ResultCallback2, each selected by its kind
     * number.
     */
    val cardResult: MutableState<ApiResult<*>> =
        MutableState<ApiResult<*>>()
    val telmeNiaResult: MutableState<ApiResult<*>> =
        MutableState<ApiResult<*>>()
    val orderResult: MutableState<ApiResult<*>> =
        MutableState<ApiResult<*>>()

    // Loads the order's invoice into orderResult
    fun refreshView(orderId: Int) {
        orderUseCase.job = CoroutineScope(Dispatchers.IO).launch {
            orderUseCase.lookupById(orderId, ResultCallback2(this@InvoiceViewModel, 0))
        }
    }
}

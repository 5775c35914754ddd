/*
 * Holds three result states and starts the requests that fill them. Each request gets a
 * StateSetter whose kind picks the target state: 0 the order list, 1 a single order, 2 the
 * add-to-cart response.
 */
package myorders

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import livedata.MutableState
import app.coroutines.CustomerApiClient
import app.coroutines.FetchItemAndDispatch
import app.coroutines.ViewFilterCombo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import launcher.CoroutineLauncher
import app.result.ApiResult

class MyOrdersViewModel(private val myOrdersUseCase: ViewFilterCombo, val orderUseCase: CustomerApiClient, savedStateHandle: SavedStateHandle) :
    ViewModel() {

    val myOrdersLiveData = MutableState<ApiResult<*>>()
    val orderLiveData = MutableState<ApiResult<*>>()

    val responseLiveData = MutableState<ApiResult<*>>()

    fun loadMyOrders(showLimit: Int, page: Int) {
        // Size and page are passed through unchanged; the fragment sends 25 and a page counted
        // from 0.
        myOrdersUseCase.fetchMyOrders(StateSetter(this, 0), showLimit, page)
    }

    // Loads an order's products, to re-add them to the cart (the result goes to orderLiveData)
    fun fetchOrderInfo(orderId: Int) {
        orderUseCase.job = CoroutineLauncher.launch(
            CoroutineScope(Dispatchers.IO), null, null,
            FetchItemAndDispatch(orderUseCase, orderId, StateSetter(this, 1)), 3)
    }
}

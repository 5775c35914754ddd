package myorders

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import livedata.MutableState
import usecases.FetchMyOrdersUseCase
import usecases.FetchUserOrderUseCase
import app.result.ApiResult

class MyOrdersViewModel(private val myOrdersUseCase: FetchMyOrdersUseCase, val orderUseCase: FetchUserOrderUseCase, savedStateHandle: SavedStateHandle) :
    ViewModel() {

    val myOrdersLiveData = MutableState<ApiResult<*>>()
    val orderLiveData = MutableState<ApiResult<*>>()

    val responseLiveData = MutableState<ApiResult<*>>()

    /**
     * showLimit is the page size; a full page is what lets the observer request the next page.
     */
    fun loadMyOrders(showLimit: Int, page: Int) {
        myOrdersUseCase.fetchMyOrders(StateSetter(this, 0), showLimit, page)
    }
}

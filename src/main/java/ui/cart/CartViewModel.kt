package ui.cart

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.result.ApiResult
import livedata.MutableState
import usecase.LiveOrdersUseCase
import usecase.OrderUseCase

/**
 * Holds the result streams of the existing-order cart screen.
 */
class CartViewModel(
    val orderUseCase: OrderUseCase,
    val liveOrdersUseCase: LiveOrdersUseCase,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    /**
     * Each request type has its own stream so one screen action's result never overwrites
     * another's.
     */
    val basketResult: MutableState<ApiResult<*>> = MutableState()
    val addItemResult: MutableState<ApiResult<*>> = MutableState()
    val removeItemResult: MutableState<ApiResult<*>> = MutableState()
    val updateCountResult: MutableState<ApiResult<*>> = MutableState()
}

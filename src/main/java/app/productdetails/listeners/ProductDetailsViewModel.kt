package app.productdetails.listeners

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import livedata.MutableState
import app.coroutines.CustomerApiClient
import app.coroutines.ApiDispatcher
import app.coroutines.ViewMaskFilter
import app.coroutines.UserUseCase
import app.coroutines.ViewFilterCombo
import app.result.ApiResult

/**
 * Holds one state per request kind; callers choose which one a result reaches through the mode
 * given to StateUpdateLambda, so the mode numbers and these fields must stay in step.
 */
class ProductDetailsViewModel(
    val productUseCase: ViewFilterCombo,
    val userUseCase: UserUseCase,
    val favoriteUseCase: ViewMaskFilter,
    val liveOrdersUseCase: ApiDispatcher,
    val orderUseCase: CustomerApiClient,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    val primaryProductState: MutableState<ApiResult<*>> = MutableState()
    val secondaryProductState: MutableState<ApiResult<*>> = MutableState()
    val favoriteState: MutableState<ApiResult<*>> = MutableState()
    val productDetailsState: MutableState<ApiResult<*>> = MutableState()
    val userState: MutableState<ApiResult<*>> = MutableState()
    val orderState: MutableState<ApiResult<*>> = MutableState()
    val cartState: MutableState<ApiResult<*>> = MutableState()
    val cartAddState: MutableState<ApiResult<*>> = MutableState()
    val liveOrdersState: MutableState<ApiResult<*>> = MutableState()
    val orderListState: MutableState<ApiResult<*>> = MutableState()
    val branchState: MutableState<ApiResult<*>> = MutableState()

    /**
     * The update result is written to productDetailsState (mode 0), not userState, so observers of
     * productDetailsState also see date-of-birth responses.
     */
    fun saveDateOfBirth(dateOfBirth: String) {
        userUseCase.updateDateOfBirth(
            dateOfBirth,
            StateUpdateLambda(
                this,
                0,
            ),
        )
    }
}

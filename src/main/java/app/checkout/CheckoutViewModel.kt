package app.checkout

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.api.ApiHolder
import app.usecase.AvailableCountryUseCase
import app.usecase.CheckoutUseCase
import app.result.ApiResult
import livedata.MutableState
import app.coroutines.ApiDispatcher
import app.coroutines.CustomerApiClient
import app.coroutines.ViewFilterCombo
import io.sentry.Z0_2

/**
 * Each use case feeds one state below through CheckoutStateSetter, and the state's kind must match
 * the setter's kind.
 */
class CheckoutViewModel(
    private val amplitudeDetailsUseCase: Z0_2,
    private val checkoutUseCase: CheckoutUseCase,
    private val tipUseCase: ViewFilterCombo,
    private val paymentUseCase: ApiDispatcher,
    private val shoppingCartUseCase: CustomerApiClient,
    private val addressUseCase: AvailableCountryUseCase,
    private val couponUseCase: ApiHolder,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    /**
     * Each request writes its own state, so screens observe each result on its own rather than
     * through one shared state.
     */
    val amplitudeDetailsState = MutableState<ApiResult<*>>()

    val checkoutInfoState = MutableState<ApiResult<*>>()

    val tipsState = MutableState<ApiResult<*>>()

    val paymentMethodsState = MutableState<ApiResult<*>>()

    val cartState = MutableState<ApiResult<*>>()

    val addressesState = MutableState<ApiResult<*>>()

    val couponsState = MutableState<ApiResult<*>>()

    val placeOrderState = MutableState<ApiResult<*>>()
}

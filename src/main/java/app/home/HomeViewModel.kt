package app.home

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.coroutines.ApiDispatcher
import app.coroutines.CustomerApiClient
import app.coroutines.UserUseCase
import app.coroutines.ViewMaskFilter
import app.result.ApiResult
import app.usecase.AvailableCountryUseCase
import app.usecase.CartUseCase
import livedata.MutableState

/**
 * The main (shop) screen's view model (SwitchingProvider 39). MainActivity starts the requests on
 * the clients below under the names it reads them by, and their answers come back through
 * HomeStateUpdater into one state each.
 */
class HomeViewModel(
    /** The user and session calls. */
    val checkoutOwner: UserUseCase,
    /** The cart calls; its job is the pending cart request. */
    val pendingTask: CartUseCase,
    /** The store calls (stores, deep-linked store and category). */
    val apiDispatcher: ApiDispatcher,
    /** The cart dispatcher. */
    val secondaryDispatcher: ApiDispatcher,
    /** The address calls (the default address). */
    val availableCountryUseCase: AvailableCountryUseCase,
    /** The chat (Twilio) token call. */
    val viewMaskFilter: ViewMaskFilter,
    /** The customer account calls. */
    val repository: CustomerApiClient,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    val defaultAddressResult = MutableState<ApiResult<*>>()
    val storesResult = MutableState<ApiResult<*>>()
    val errorResult = MutableState<ApiResult<*>>()
    val userResult = MutableState<ApiResult<*>>()
    val deepLinkStoreResult = MutableState<ApiResult<*>>()
    val deepLinkCategoryResult = MutableState<ApiResult<*>>()
    val chatResult = MutableState<ApiResult<*>>()
    val statusResult = MutableState<ApiResult<*>>()
    val sessionResult = MutableState<ApiResult<*>>()

    /** The user state under the name app.ui.DispatchLambda kind 1 sets it by. */
    val liveData: MutableState<ApiResult<*>> get() = userResult

    /** Loads the cart's item count for the toolbar badge (HomeStateUpdater 2, MainActivityObserver 2). */
    fun loadData() {
        pendingTask.getCartCount(HomeStateUpdater(this, 2))
    }
}

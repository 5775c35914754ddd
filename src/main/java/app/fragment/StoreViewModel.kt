package app.fragment

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.result.ApiResult
import app.coroutines.ApiDispatcher
import app.coroutines.UserUseCase
import app.coroutines.ViewFilterCombo
import livedata.MutableState
import dagger.hilt.android.lifecycle.HiltViewModel
import io.sentry.Z0_2
import javax.inject.Inject

@HiltViewModel
class StoreViewModel @Inject constructor(
    val storeUseCase: ApiDispatcher,
    val productUseCase: ViewFilterCombo,
    val userUseCase: UserUseCase,
    val amplitudeDetailsUseCase: Z0_2,
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    /**
     * Six independent holders. StateDispatcher picks one by index, and the fragment observes each
     * with its own observer.
     */
    val storeState = MutableState<ApiResult<*>>()
    val categoriesState = MutableState<ApiResult<*>>()
    val bannerState = MutableState<ApiResult<*>>()
    val cartState = MutableState<ApiResult<*>>()
    val ordersState = MutableState<ApiResult<*>>()
    val notifyState = MutableState<ApiResult<*>>()
}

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
import app.coroutines.StoreInfoLoader
import eu.garlatra.customer.domain.models.StoreAditionalInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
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

    /** The user's extras of the branch (cart quantities...), kept from the store page's first request. */
    var additionalInfo: StoreAditionalInfo? = null

    /** The user calls (date of birth), as DispatchLambda 20 reaches them. */
    val repository get() = userUseCase

    /** Stops the store request still running for the branch. */
    fun removeObserver(branchId: Int) {
        (storeUseCase.job as Job?)?.cancel()
    }

    /** The products the user bought before at the branch, shown first on the store page (notifyState). */
    fun loadCategories(branchId: Int) {
        val info = additionalInfo ?: return
        storeUseCase.job = CoroutineScope(Dispatchers.IO).launch {
            StoreInfoLoader(storeUseCase, branchId, info, StateDispatcher(this@StoreViewModel, 3)).load(this)
        }
    }
}

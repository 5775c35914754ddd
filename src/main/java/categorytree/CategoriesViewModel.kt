/*
 * Holds the two result states the category tree screen watches and starts the category fetch,
 * whose callback writes into categoriesState.
 */
package categorytree

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.result.ApiResult
import livedata.MutableState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import app.usecase.CartUseCase
import app.coroutines.ApiDispatcher as StoresUseCase

@HiltViewModel
 class CategoriesViewModel @Inject constructor(val storeUseCase: StoresUseCase,val cartUseCase:CartUseCase, savedStateHandle: SavedStateHandle) : ViewModel() {

    val cartCountState: MutableState<ApiResult<*>> = MutableState()


    val categoriesState: MutableState<ApiResult<*>> = MutableState()


    // The names the category tree screen observes these under.
    val categoriesData get() = categoriesState
    /**
     * messageData is the cart count state, not a separate message stream.
     */
    val messageData get() = cartCountState

    /** The branch's category tree (categoriesState). */
    fun getCategories(branchId: Int) {
        // Type 1 makes the forwarder write into categoriesState, so the fetch result reaches the
        // screen only through that state.
        storeUseCase.fetchStoreCategories(branchId, CategoryStateForwarder(this, 1))
    }
}

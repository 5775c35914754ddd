package categorytree

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.result.ApiResult
import livedata.MutableState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import app.usecase.CartUseCase

@HiltViewModel
 class CategoriesViewModel @Inject constructor(val storeUseCase: StoresUseCase,val cartUseCase:CartUseCase, savedStateHandle: SavedStateHandle) : ViewModel() {

    /**
     * Fed by CategoryStateForwarder type 0 and read by CategoriesObserver with a non-zero type.
     */
    val cartCountState: MutableState<ApiResult<*>> = MutableState()


    /**
     * Fed by CategoryStateForwarder with a non-zero type and read by CategoriesObserver type 0.
     */
    val categoriesState: MutableState<ApiResult<*>> = MutableState()

}

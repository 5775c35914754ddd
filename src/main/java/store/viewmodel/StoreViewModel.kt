package store.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.coroutines.ApiDispatcher
import app.coroutines.FetchAndDispatchLambda2
import livedata.MutableState
import app.ui.DispatchLambda
import Uf.L_2
import Uf.a0_2

class StoreViewModel(
    savedStateHandle: SavedStateHandle,
    private val storeUseCase: ApiDispatcher
): ViewModel() {

    private val _result = MutableState<Any?>()
    val result: MutableState<Any?>
        get() = _result

    /**
     * Calling this again replaces the stored job with the new one and leaves the previous job
     * running.
     */
    fun requestStore() {
        val onResult = DispatchLambda(this, 7)
        // Starts the store request in a new coroutine and keeps its job on the use case
        storeUseCase.job = o9.b_2.Z(
            L_2.a(a0_2.c), null, null, FetchAndDispatchLambda2(storeUseCase, onResult, null), 3
        )
    }
}

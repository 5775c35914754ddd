/*
 * Holds a result state and, on requestStore, launches the store request on the IO dispatcher
 * through storeUseCase.
 */
package store.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.coroutines.ApiDispatcher
import app.coroutines.FetchAndDispatchLambda2
import livedata.MutableState
import app.ui.DispatchLambda
import launcher.CoroutineLauncher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class StoreViewModel(
    savedStateHandle: SavedStateHandle,
    private val storeUseCase: ApiDispatcher
): ViewModel() {

    private val _result = MutableState<Any?>()
    /**
     * Returns the same MutableState object rather than a read-only view, so callers can still
     * change it.
     */
    val result: MutableState<Any?>
        get() = _result

    fun requestStore() {
        // Bound to this view model and handed, together with storeUseCase, to
        // FetchAndDispatchLambda2 for the launch below.
        val onResult = DispatchLambda(this, 7)
        // Starts the store request in a new coroutine and keeps its job on the use case
        storeUseCase.job = CoroutineLauncher.launch(
            CoroutineScope(Dispatchers.IO), null, null, FetchAndDispatchLambda2(storeUseCase, onResult, null), 3
        )
    }
}

package profile

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.result.ApiResult
import livedata.MutableState

/**
 * The profile screen's view model (SwitchingProvider 43): holds the answer that
 * app.ui.DispatchLambda (kind 11) writes.
 */
class ProfileViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {

    val state = MutableState<ApiResult<*>?>()
}

package accountaddress.callbacks

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.result.ApiResult
import app.state.AppState
import app.usecase.AvailableCountryUseCase
import livedata.MutableState

/**
 * The address list: the use case that loads and deletes the user's addresses, and one state per
 * result (AddressResultHandler picks which).
 */
class AddressViewModel(
    val repository: AvailableCountryUseCase,
    val appState: AppState,
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    /** Result of deleting an address. */
    val actionState = MutableState<ApiResult<*>>()

    /** The user's addresses. */
    val addressesState = MutableState<ApiResult<*>>()

    /** Result of choosing the delivery address. */
    val promotionsState = MutableState<ApiResult<*>>()
}

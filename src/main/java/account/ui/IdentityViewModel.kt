package account.ui

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.coroutines.CustomerApiClient
import app.result.ApiResult
import livedata.MutableState

/**
 * The constructor arguments are unused; the class only exposes stateLiveData.
 */
class IdentityViewModel(private val identityUseCase: CustomerApiClient, savedStateHandle: SavedStateHandle) : ViewModel() {

    val stateLiveData = MutableState<ApiResult<*>>()

    /** Signs out on the server with the stored refresh and device tokens; the result lands in stateLiveData. */
    fun refresh(refreshToken: String?, deviceToken: String?) {
        identityUseCase.signOut(refreshToken, deviceToken) { stateLiveData.value = it }
    }
}

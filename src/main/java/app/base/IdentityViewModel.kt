package app.base

import androidx.lifecycle.ViewModel
import app.coroutines.CustomerApiClient
import app.result.ApiResult
import livedata.MutableState

class IdentityViewModel(
    val identityUseCase: CustomerApiClient
) : ViewModel() {

    init {
        // The state created here is discarded; only stateHolder below is kept on the view model.
        MutableState<ApiResult<*>>()
    }

    val stateHolder = MutableState<ApiResult<*>>()

    /** Signs the session out on the backend (its refresh token and push token); the answer goes to stateHolder. */
    fun logout(refreshToken: String?, deviceToken: String?) {
        identityUseCase.signOut(refreshToken, deviceToken) { stateHolder.value = it }
    }

}

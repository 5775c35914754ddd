package forgotpassword

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import app.usecase.AvailableCountryUseCase
import livedata.LiveEvent
import app.coroutines.CustomerApiClient
import app.result.ApiResult

class ForgotPasswordViewModel(
    private val identityUseCase: CustomerApiClient,
    availableCountryUseCase: AvailableCountryUseCase,
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    /**
     * The fragment observes this with its view lifecycle owner, so observation stops when the view
     * is destroyed.
     */
    val uiState = LiveEvent<ApiResult<*>>()

    init {
        LiveEvent<Any?>()
    }

    /** Asks the server to send a reset code to the user; the answer lands in uiState. */
    fun sendCode(userName: String, clientId: String) {
        identityUseCase.forgotPassword(userName, clientId) { uiState.value = it }
    }

}

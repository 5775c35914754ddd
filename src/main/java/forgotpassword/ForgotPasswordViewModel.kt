package forgotpassword

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import app.usecase.AvailableCountryUseCase
import livedata.LiveEvent
import app.coroutines.CustomerApiClient
import app.result.ApiResult
import app.coroutines.SignInFlow
import eu.garlatra.customer.domain.requestBody.SignInRequestBody
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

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
        // The identity use case's forgot-password request (SignInFlow: ForgotPassword2 with the
        // user name and client id).
        identityUseCase.job = CoroutineScope(Dispatchers.IO).launch {
            SignInFlow(identityUseCase, SignInRequestBody(client_id = clientId, username = userName)) { uiState.value = it }.run()
        }
    }

}

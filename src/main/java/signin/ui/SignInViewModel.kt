/*
 * Exposes a login state and starts token requests for the sign-in screen. login wraps the client
 * id and credentials in a token request operation and executes it against the identity client. The
 * outcome is passed to lambdas built around this view model.
 */
package signin.ui

import androidx.lifecycle.ViewModel
import app.coroutines.CustomerApiClient
import app.identity2.TokenRequestOperation
import app.ui.lambdas.SwitchLambda
import app.result.ApiResult
import livedata.MutableState
import app.ui.DispatchLambda
import app.usecase.AvailableCountryUseCase

class SignInViewModel(
    val identityUseCase: CustomerApiClient,
    availableCountryUseCase: AvailableCountryUseCase
) : ViewModel() {
    val loginState = MutableState<ApiResult<*>>()

    init {
        MutableState<ApiResult<*>>()
    }

    fun login(clientId: String, username: String, password: String) {
        val authStrategy = TokenRequestOperation(clientId, username, password, 0)
        val onResult = DispatchLambda(this, 15)
        authStrategy.execute(identityUseCase, SwitchLambda(19, onResult, identityUseCase))
    }
}

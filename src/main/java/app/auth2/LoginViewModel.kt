/*
 * Holds the three result states that the login sheet observes and packs social sign-up data into a
 * SocialGoogleOperation, which it runs against the customer API client.
 */
package app.auth2

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.result.ApiResult
import app.coroutines.CustomerApiClient
import app.identity2.SocialGoogleOperation
import app.ui.lambdas.SwitchLambda
import livedata.MutableState

class LoginViewModel(
    val identityUseCase: CustomerApiClient,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    val loginResult = MutableState<ApiResult<*>>()
    val registerResult = MutableState<ApiResult<*>>()
    val socialResult = MutableState<ApiResult<*>>()

    fun delegateToSocial(
        provider: String,
        displayName: String,
        email: String,
        socialId: String,
        sourceId: String,
        userEmail: String?,
        client_id: String,
        agreedToTerms: Boolean?,
        referCode: String?
    ) {
        val op = SocialGoogleOperation(
            provider,
            displayName,
            email,
            socialId,
            sourceId,
            userEmail,
            client_id,
            agreedToTerms,
            referCode
        )
        // Mode 2 routes the reply into registerResult, which the fragment watches with
        // authObserver.
        val handler = AuthResultHandler(this, 2)
        val useCase = identityUseCase
        op.signUpWithGoogle(useCase, SwitchLambda(19, handler, useCase))
    }
}

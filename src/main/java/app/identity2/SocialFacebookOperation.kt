/*
 * Submits a Facebook login or sign-up in the background: signUpWithFacebook packs the constructor
 * values into a SocialFacebookRequestBody and launches SubmitFacebookLogin with onResult wrapped
 * in a ButtonViewHolder (integer 17).
 */
package app.identity2

import kotlinx.coroutines.CoroutineScope
import app.dispatch.DispatcherProvider as Dispatchers
import eu.garlatra.customer.domain.requestBody.SocialFacebookRequestBody
import app.ui.lambdas.SwitchLambda
import launcher.CoroutineLauncher
import app.coroutines.CustomerApiClient
import app.coroutines.SubmitFacebookLogin
import util.ButtonViewHolder

class SocialFacebookOperation(
    val email: String?,
    val name: String?,
    val marketingConsent: Boolean?,
    val clientId: String,
    val accessToken: String?,
) {

    fun signUpWithFacebook(identityUseCase: CustomerApiClient, onResult: SwitchLambda) {
        val cb = ButtonViewHolder(onResult, 17)

        val requestBody = SocialFacebookRequestBody(
            email,
            clientId,
            name,
            marketingConsent,
            accessToken,
        )

        // Unlike the other operations, the block is a lambda that builds SubmitFacebookLogin and
        // invokes it, with no trailing null argument.
        identityUseCase.job = CoroutineLauncher.launch(
            CoroutineScope(Dispatchers.background),
            block = { SubmitFacebookLogin(identityUseCase, requestBody, cb)() },
        )
    }
}

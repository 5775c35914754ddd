/*
 * Submits a Google login or sign-up in the background: signUpWithGoogle packs the constructor
 * values and imageData into a SocialGoogleRequestBody and launches SubmitGoogleLogin with onResult
 * wrapped in a ButtonViewHolder (integer 18).
 */
package app.identity2

import kotlinx.coroutines.CoroutineScope
import app.dispatch.DispatcherProvider as Dispatchers
import eu.garlatra.customer.domain.requestBody.SocialGoogleRequestBody
import app.ui.lambdas.SwitchLambda
import launcher.CoroutineLauncher
import app.coroutines.CustomerApiClient
import app.coroutines.SubmitGoogleLogin
import util.ButtonViewHolder

class SocialGoogleOperation(
    val idToken: String?,
    val email: String?,
    val name: String?,
    val photoUrl: String?,
    val firstName: String?,
    val lastName: String?,
    val clientId: String,
    val marketingConsent: Boolean?,
    val accessToken: String?,
) {

    /**
     * Fixed at null and not a constructor parameter, so the request always carries null here.
     */
    val imageData: String? = null

    fun signUpWithGoogle(identityUseCase: CustomerApiClient, onResult: SwitchLambda) {
        val cb = ButtonViewHolder(onResult, 18)

        val requestBody = SocialGoogleRequestBody(
            idToken,
            clientId,
            email,
            name,
            photoUrl,
            imageData,
            firstName,
            lastName,
            marketingConsent,
            accessToken,
        )

        // A lambda builds SubmitGoogleLogin and invokes it; the client's job field now holds this
        // launch.
        identityUseCase.job = CoroutineLauncher.launch(
            CoroutineScope(Dispatchers.background),
            block = { SubmitGoogleLogin(identityUseCase, requestBody, cb)() },
        )
    }
}

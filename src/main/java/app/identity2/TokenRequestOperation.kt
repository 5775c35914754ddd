/*
 * Starts one of two credential requests in the background, chosen by operationType: 0 sends a
 * password grant to the token endpoint through LoadAndPublishLambda, any other value sends an
 * email verification code through VerifyEmailLambda. The three string fields change meaning with
 * the branch, as their paired names show, and are passed positionally; each branch wraps onResult
 * in its own ButtonViewHolder and stores the launched job on the CustomerApiClient.
 */
package app.identity2

import kotlinx.coroutines.CoroutineScope
import app.dispatch.DispatcherProvider as Dispatchers
import config.ApiUrls
import app.ui.lambdas.SwitchLambda
import launcher.CoroutineLauncher
import app.coroutines.CustomerApiClient
import app.coroutines.LoadAndPublishLambda
import app.coroutines.VerifyEmailLambda
import util.ButtonViewHolder
import util.StringUtils

class TokenRequestOperation(
    val clientIdOrEmail: String,
    val usernameOrVerificationCode: String,
    val passwordOrClientId: String,
    val operationType: Int,
) {

    fun execute(identityUseCase: CustomerApiClient, onResult: SwitchLambda) {
        // Only 0 picks the password path; 1, -1 or any other value falls to the verification
        // branch.
        when (operationType) {
            0 -> {
                // Password-based login
                val tokenUrl = StringUtils.concat(
                    StringUtils.concat(ApiUrls.baseUrl, ApiUrls.pathPrefix),
                    "connect/token"
                )
                val cb = ButtonViewHolder(onResult, 20)
                val scope = CoroutineScope(Dispatchers.background)

                // clientIdOrEmail, usernameOrVerificationCode and passwordOrClientId go in that
                // order, followed by the 'password' grant type.
                identityUseCase.job = CoroutineLauncher.launch(
                    scope,
                    block = LoadAndPublishLambda(
                        identityUseCase,
                        tokenUrl,
                        clientIdOrEmail,
                        usernameOrVerificationCode,
                        passwordOrClientId,
                        "password",
                        cb,
                        null,
                    ),
                )
            }
            else -> {
                // Email verification code flow
                val cb = ButtonViewHolder(onResult, 22)

                identityUseCase.job = CoroutineLauncher.launch(
                    CoroutineScope(Dispatchers.background),
                    block = VerifyEmailLambda(
                        identityUseCase,
                        clientIdOrEmail,
                        usernameOrVerificationCode,
                        passwordOrClientId,
                        cb,
                        null,
                    ),
                )
            }
        }
    }
}

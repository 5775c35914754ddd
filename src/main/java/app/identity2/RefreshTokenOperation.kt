/*
 * Starts a refresh-token request in the background: refreshSession builds the token endpoint URL,
 * wraps onResult in a ButtonViewHolder, and launches PageLookupFlow on a new CoroutineScope,
 * storing the returned job on the CustomerApiClient.
 */
package app.identity2

import kotlinx.coroutines.CoroutineScope
import app.dispatch.DispatcherProvider as Dispatchers
import config.ApiUrls
import app.ui.lambdas.SwitchLambda
import launcher.CoroutineLauncher
import app.coroutines.CustomerApiClient
import app.coroutines.PageLookupFlow
import util.ButtonViewHolder
import util.StringUtils

class RefreshTokenOperation(
    val refreshToken: String?,
    val clientID: String,
) {

    fun refreshSession(identityUseCase: CustomerApiClient, onResult: SwitchLambda) {
        val tokenUrl = StringUtils.concat(
            StringUtils.concat(ApiUrls.baseUrl, ApiUrls.pathPrefix),
            "connect/token"
        )
        val cb = ButtonViewHolder(onResult, 21)
        val scope = CoroutineScope(Dispatchers.background)

        // A null refreshToken goes out as an empty string, with the grant type 'refresh_token'.
        identityUseCase.job = CoroutineLauncher.launch(
            scope,
            block = PageLookupFlow(identityUseCase, tokenUrl, clientID, "refresh_token", refreshToken ?: "", cb, null),
        )
    }
}

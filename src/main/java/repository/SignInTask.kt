package repository

import app.coroutines.CustomerApiClient
import app.coroutines.LoadAndPublishLambda
import app.coroutines.SuspendingFunctionLambda
import app.result.ApiResult
import config.ApiUrls
import kotlinx.coroutines.CoroutineScope
import prefs.PreferencesHolder
import util.StringUtils

/**
 * The password sign-in of the Quanomex sign-up screen (ClickActionListener 11): the token request
 * the sign-in screen makes (TokenRequestOperation 0), with the client id the app keeps in its
 * preferences; the answer goes to the callback on the main dispatcher.
 */
class SignInTask(
    private val repository: CustomerApiClient,
    private val email: String,
    private val password: String,
    private val callback: (ApiResult<*>) -> Unit,
    // The null its starters pass after the callback (where the compiled code passed a continuation).
    private val continuation: Any? = null,
) : SuspendingFunctionLambda {
    override suspend fun invoke(scope: CoroutineScope) {
        val tokenUrl = StringUtils.concat(StringUtils.concat(ApiUrls.baseUrl, ApiUrls.pathPrefix), "connect/token")
        val clientId = PreferencesHolder.prefs?.getString("client_id", null).orEmpty()
        LoadAndPublishLambda(repository, tokenUrl, clientId, email, password, "password", callback).invoke(scope)
    }
}

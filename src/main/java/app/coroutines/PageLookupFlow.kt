package app.coroutines

import kotlinx.coroutines.CoroutineScope
import app.remote.AuthRepositoryImpl
import app.result.ApiResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Authenticates, then passes the result to the callback on the main thread.
 */
internal suspend fun CustomerApiClient.lookupPage(
    storeId: String,
    partnerId: String,
    zipCode: String,
    deviceId: String,
    callback: (ApiResult<*>) -> Unit
) {
    // The cast throws ClassCastException unless dependency is an AuthRepositoryImpl.
    val result = (dependency as AuthRepositoryImpl).refreshToken(
        storeId, partnerId, zipCode, deviceId,
    )
    withContext(Dispatchers.Main) { callback(result) }
}

/** The launch block the token refresh starts: asks the token URL for a new token. */
internal class PageLookupFlow(
    private val client: CustomerApiClient,
    private val tokenUrl: String,
    private val clientId: String,
    private val grantType: String,
    private val refreshToken: String,
    private val callback: (ApiResult<*>) -> Unit,
    // The null its starters pass after the callback (where the compiled code passed a continuation).
    private val continuation: Any? = null,
) : SuspendingFunctionLambda {
    override suspend fun invoke(scope: CoroutineScope) = client.lookupPage(tokenUrl, clientId, grantType, refreshToken, callback)
}

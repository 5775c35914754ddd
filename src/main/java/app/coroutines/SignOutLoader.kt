/*
 * Passes the sign-out body to refreshToken on the client's auth dependency, then delivers the
 * returned result to the callback on the main dispatcher.
 */
package app.coroutines

import app.api.AuthApi
import app.remote.AuthRepositoryImpl
import app.result.ApiResult
import eu.garlatra.customer.domain.requestBody.SignOutRequestBody
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SignOutLoader(
    private val repository: CustomerApiClient,
    private val body: SignOutRequestBody,
    private val callback: (ApiResult<*>) -> Unit,
) {
    suspend fun load(scope: CoroutineScope) {
        // The dependency must be an AuthRepositoryImpl, or one of the two casts throws
        // ClassCastException.
        val api = repository.dependency as AuthApi
        val result = (api as AuthRepositoryImpl).refreshToken(body)
        withContext(Dispatchers.Main) {
            callback(result)
        }
    }
}

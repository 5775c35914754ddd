/*
 * Sends a Google login request through the client's auth repository, then switches to the main
 * dispatcher so the callback receives the result there.
 */
package app.coroutines

import app.remote.AuthRepositoryImpl
import app.result.ApiResult
import eu.garlatra.customer.domain.requestBody.SocialGoogleRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SubmitGoogleLogin(
    private val service: CustomerApiClient,
    private val requestBody: SocialGoogleRequestBody,
    private val onResult: (ApiResult<*>) -> Unit,
) {
    suspend operator fun invoke() {
        // The login call runs in the caller's context; only the callback is moved to the main
        // thread, and a failed cast skips it.
        val result = (service.repository as AuthRepositoryImpl).loginWithGoogle(requestBody)
        withContext(Dispatchers.Main) {
            onResult(result)
        }
    }
}

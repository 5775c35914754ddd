/*
 * Sends a Facebook login request through the client's auth repository, then switches to the main
 * dispatcher so the callback receives the result there.
 */
package app.coroutines

import app.remote.AuthRepositoryImpl
import app.result.ApiResult
import eu.garlatra.customer.domain.requestBody.SocialFacebookRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SubmitFacebookLogin(
    private val service: CustomerApiClient,
    private val requestBody: SocialFacebookRequestBody,
    private val onResult: (ApiResult<*>) -> Unit,
) {
    suspend operator fun invoke() {
        // Throws ClassCastException if repository is not an AuthRepositoryImpl, and then onResult
        // is never called.
        val result = (service.repository as AuthRepositoryImpl).loginWithFacebook(requestBody)
        withContext(Dispatchers.Main) { onResult(result) }
    }
}

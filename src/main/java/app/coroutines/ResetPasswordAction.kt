/*
 * Sends the email, code and both passwords in one request body through the client's API, then
 * delivers the result to the callback on the main dispatcher.
 */
package app.coroutines

import eu.garlatra.customer.domain.requestBody.ResetPasswordRequestBody
import app.result.ApiResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ResetPasswordAction(
    private val client: CustomerApiClient,
    private val email: String,
    private val code: String,
    private val newPassword: String,
    private val repeatPassword: String,
    private val callback: (ApiResult<*>) -> Unit
) {
    suspend fun run() {
        val repo = client.api
        // Both passwords are passed exactly as given; no comparison happens here.
        val result = repo.resetPassword(ResetPasswordRequestBody(email, code, newPassword, repeatPassword))
        // Only the callback switches to Main; the request runs on the caller's dispatcher.
        withContext(Dispatchers.Main) { callback(result) }
    }
}

/*
 * Registers an account with the email and password through the client's auth API, then passes the
 * result to the callback on the main dispatcher.
 */
package app.coroutines

import app.api.AuthApi
import app.result.ApiResult
import eu.garlatra.customer.domain.requestBody.QuanomexSignUpEmailPasswordRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun signUp(
    api: CustomerApiClient,
    email: String,
    password: String,
    callback: (ApiResult<*>) -> Unit
) {
    val authApi = api.dependency as AuthApi

    val result = authApi.signUpWithEmailPassword(
        QuanomexSignUpEmailPasswordRequestBody(email, password)
    )

    withContext(Dispatchers.Main) {
        callback(result)
    }
}

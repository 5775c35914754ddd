package app.coroutines

import app.remote.AuthRepositoryImpl
import eu.garlatra.customer.domain.requestBody.SignInRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.result.ApiResult

class SignInFlow(
    private val owner: CustomerApiClient,
    private val requestBody: SignInRequestBody,
    private val callback: (ApiResult<*>) -> Unit,
) {
    suspend fun run() {
        val repository = owner.dependency as AuthRepositoryImpl
        val result = repository.forgotPassword(requestBody)
        // The repository call runs on the caller's dispatcher; only the callback switches to Main.
        withContext(Dispatchers.Main) { callback(result) }
    }
}

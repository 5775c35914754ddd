/*
 * Checks a password. invoke sends the body through checkPassword on the AuthRepositoryImpl held in
 * the repository's service field. It then passes a ResultCallbackOne to withContext as its block,
 * so the callback gets the result on the main dispatcher.
 */
package app.coroutines

import eu.garlatra.customer.domain.requestBody.CheckPasswordRequestBody
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.remote.AuthRepositoryImpl

class CheckPasswordCall(
    private val repository: CustomerApiClient,
    private val body: CheckPasswordRequestBody,
    private val callback: (app.result.ApiResult<*>) -> Unit,
    // The null its starters pass after the callback (where the compiled code passed a continuation).
    private val continuation: Any? = null,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = (repository.service as AuthRepositoryImpl).checkPassword(body)
        withContext(Dispatchers.Main, ResultCallbackOne(callback, result))
    }
}

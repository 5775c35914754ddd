/*
 * Coroutine body that passes the sign-in request body to clearToken on the service's auth API,
 * then delivers whatever that returns to callback on Dispatchers.Main through
 * ResultDeliveryOneLambda.
 */
package app.coroutines

import app.remote.AuthRepositoryImpl
import app.result.ApiResult
import eu.garlatra.customer.domain.requestBody.SignInRequestBody
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SignInLambda(
    val service: CustomerApiClient,
    val body: SignInRequestBody,
    val callback: (ApiResult<*>) -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val api = service.authApi as AuthRepositoryImpl
        val result = api.clearToken(body)
        withContext(Dispatchers.Main, ResultDeliveryOneLambda(callback, result))
    }
}

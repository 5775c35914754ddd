package app.coroutines

import app.remote.TelmeNiaService
import app.result.ApiResult
import eu.garlatra.customer.domain.requestBody.TelmeNiaCheckRequestBody
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Checks the club card of a user through the club service, then hands the result to the callback
 * on the main dispatcher.
 */
class TelmeNiaCheckLambda(
    private val client: CustomerApiClient,
    private val body: TelmeNiaCheckRequestBody,
    private val callback: (ApiResult<*>) -> Unit,
) : SuspendingFunctionLambda {
    override suspend fun invoke(scope: CoroutineScope) {
        // The client must have been given the club service, or the cast throws.
        val result = (client.dependency as TelmeNiaService).checkTelmeNia(body)
        withContext(Dispatchers.Main) { callback(result) }
    }
}

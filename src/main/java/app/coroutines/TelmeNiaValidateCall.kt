package app.coroutines

import eu.garlatra.customer.domain.requestBody.TelmeNiaValidateRequestBody
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.remote.TelmeNiaService

/**
 * Sends the value club validation body and passes the result to the callback, always on the main
 * thread.
 */
class TelmeNiaValidateCall(
    private val repository: CustomerApiClient,
    private val body: TelmeNiaValidateRequestBody,
    private val callback: (app.result.ApiResult<*>) -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The cast throws ClassCastException if service is not a TelmeNiaService, so no result
        // reaches the callback.
        val result = (repository.service as TelmeNiaService).validateTelmeNia(body)
        withContext(Dispatchers.Main) {
            callback(result)
        }
    }
}

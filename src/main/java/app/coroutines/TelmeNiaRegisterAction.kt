/*
 * Registers with TelmeNia by sending the request body through TelmeNiaService, then calls back
 * with the Unit result on Dispatchers.Main using TelmeNiaRegisterDelivery.
 */
package app.coroutines

import app.remote.TelmeNiaService
import eu.garlatra.customer.domain.requestBody.TelmeNiaRegisterRequestBody
import app.result.ApiResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TelmeNiaRegisterAction(
    private val api: CustomerApiClient,
    private val telmeNiaBody: TelmeNiaRegisterRequestBody,
    private val callback: (ApiResult<Unit>) -> Unit,
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        // The suspend call runs in the caller's context; only the callback hop below is forced
        // onto Main.
        val result: ApiResult<Unit> = (api.dependency as TelmeNiaService).registerTelmeNia(telmeNiaBody)
        withContext(
            context = Dispatchers.Main,
            block = TelmeNiaRegisterDelivery(callback, result)
        )
    }

}

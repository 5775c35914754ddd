/*
 * Fetches a Response for one id, then reports it on the main dispatcher through LoadByIdDelivery.
 */
package app.coroutines

import eu.garlatra.customer.domain.models.Response
import app.remote.CustomerApiClient
import app.result.ApiResult
import app.usecase.AvailableCountryUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadByIdAction(
    private val api: AvailableCountryUseCase,
    private val id: Int,
    private val callback: (ApiResult<Response>) -> Unit,
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        // Runs on the caller's dispatcher; if the cast or fetch throws, the callback is never
        // reached and the exception goes to the launching coroutine.
        val result: ApiResult<Response> = (api.dependency as CustomerApiClient).fetchResponse(id)
        withContext(
            context = Dispatchers.Main,
            block = LoadByIdDelivery(callback, result)
        )
    }

}

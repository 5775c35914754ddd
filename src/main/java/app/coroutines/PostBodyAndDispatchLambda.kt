/*
 * Adds the request body to a live order through the dispatcher's source, then hands the result to
 * the callback on the main dispatcher.
 */
package app.coroutines

import app.remote.LiveOrderRepository
import app.result.ApiResult
import eu.garlatra.customer.domain.requestBody.LiveOrderRequestBody
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PostBodyAndDispatchLambda(
    val requestHolder: ApiDispatcher,
    val body: LiveOrderRequestBody,
    val callback: (ApiResult<*>) -> Unit
) {
    suspend fun invoke(scope: CoroutineScope) {
        // The cast fails unless source is a LiveOrderRepository; exceptions from addToLiveOrder
        // propagate and the callback is skipped.
        val result: ApiResult<*> = (requestHolder.source as LiveOrderRepository).addToLiveOrder(body)
        // The callback always runs on the main dispatcher
        withContext(Dispatchers.Main) { callback(result) }
    }
}

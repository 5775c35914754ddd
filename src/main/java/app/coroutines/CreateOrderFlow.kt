/*
 * A suspending block that submits the live order body through addToLiveOrderChecked on the
 * holder's source, then gives the result to the callback through NotifyCartLambda.
 */
package app.coroutines

import kotlinx.coroutines.withContext
import app.remote.LiveOrderRepository
import app.result.ApiResult
import eu.garlatra.customer.domain.requestBody.LiveOrderRequestBody
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class CreateOrderFlow(
    private val holder: ApiDispatcher,
    private val body: LiveOrderRequestBody,
    private val callback: (ApiResult<*>) -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        // If source is not a LiveOrderRepository, this cast throws and the callback is not called.
        val result = (holder.source as LiveOrderRepository).addToLiveOrderChecked(body)
        // Hand the result to the callback on the main thread.
        withContext(
            Dispatchers.Main, NotifyCartLambda(callback, result)
        )
    }
}

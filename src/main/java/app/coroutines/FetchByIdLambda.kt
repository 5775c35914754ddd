/*
 * Loads live-order details for id from the dispatcher's source, then delivers the result to the
 * callback on the main dispatcher through DeliverResultLambdaE.
 */
package app.coroutines

import app.remote.LiveOrderRepository
import app.result.ApiResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FetchByIdLambda(
    val holder: ApiDispatcher,
    val id: Int,
    val callback: (ApiResult<*>) -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The cast throws ClassCastException when source is not a LiveOrderRepository; any failure
        // here skips the callback.
        val result: ApiResult<*> = (holder.source as LiveOrderRepository).getLiveOrderDetails(id)
        // The callback always runs on the main dispatcher
        withContext(Dispatchers.Main, DeliverResultLambdaE(callback, result))
    }
}

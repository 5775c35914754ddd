/*
 * Passes the order request body to the order repository's cancelOrder and reports what it returns
 * to the callback on the main dispatcher.
 */
package app.coroutines

import app.remote.OrderRepository
import app.result.ApiResult
import eu.garlatra.customer.domain.requestBody.OrderRequestBody
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SubmitOrder(
    private val service: CustomerApiClient,
    private val requestBody: OrderRequestBody,
    private val onResult: (ApiResult<*>) -> Unit,
    // The compiled continuation the callers still pass (null).
    @Suppress("UNUSED_PARAMETER") continuation: Any? = null,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Suspends until the repository returns, running in the caller's context; the cast throws
        // ClassCastException if repository is not an OrderRepository.
        val result = (service.repository as OrderRepository).cancelOrder(requestBody)

        // Only the callback is switched to the main dispatcher, so onResult can touch main-thread
        // state.
        withContext(Dispatchers.Main) {
            onResult(result)
        }
    }
}

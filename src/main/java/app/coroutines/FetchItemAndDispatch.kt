/*
 * Acts as a suspending function of a CoroutineScope that loads one page of order products and
 * delivers the result to the callback on the main dispatcher.
 */
package app.coroutines

import app.remote.OrderRepository
import app.result.ApiResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FetchItemAndDispatch(
    private val api: CustomerApiClient,
    private val pageNumber: Int,
    private val callback: (ApiResult<*>) -> Unit,
    // The compiled continuation the callers still pass (null).
    @Suppress("UNUSED_PARAMETER") continuation: Any? = null,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Throws ClassCastException unless dependency is an OrderRepository.
        val repo = api.dependency as OrderRepository

        val result = repo.getOrderProducts(pageNumber)

        withContext(Dispatchers.Main) {
            // The callback runs only after getOrderProducts has returned.
            LoginResultDelivery(callback, result).invoke()
        }
    }
}

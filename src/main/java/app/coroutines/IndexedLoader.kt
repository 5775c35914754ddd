/*
 * Loads the existing order basket for the given index and delivers the result to the callback on
 * the main dispatcher.
 */
package app.coroutines

import app.remote.OrderRepository
import app.result.ApiResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class IndexedLoader(
    private val repository: CustomerApiClient,
    private val index: Int,
    private val callback: (ApiResult<*>) -> Unit,
) {
    suspend fun load(scope: CoroutineScope) {
        // Throws ClassCastException if the client's dependency is not an OrderRepository.
        val result = (repository.dependency as OrderRepository).getExistingOrderBasket(index)
        withContext(Dispatchers.Main) {
            callback(result)
        }
    }
}

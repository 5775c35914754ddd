/*
 * Fetches a product by id through owner's repository, cast to ProductApiRepository, then passes
 * the result and callback to EmptyDeliveryJob on the main dispatcher.
 */
package app.coroutines

import app.remote.ProductApiRepository
import app.result.ApiResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FetchByIdAndRun(
    private val owner: ViewFilterCombo,
    private val id: String,
    private val callback: (ApiResult<*>) -> Unit,
) {
    suspend fun invoke() {
        val repository = owner.repository as ProductApiRepository
        val result = repository.fetchProductFromUrl(id)
        withContext(Dispatchers.Main) { EmptyDeliveryJob(callback, result).invoke() }
    }
}

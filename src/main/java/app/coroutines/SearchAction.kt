/*
 * Looks up category details for the query and category through the dispatcher's source, then
 * delivers the result to the callback on the main dispatcher.
 */
package app.coroutines

import app.remote.StoreRemoteRepository
import app.result.ApiResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SearchAction(
    private val holder: ApiDispatcher,
    private val query: String,
    private val category: String,
    private val callback: (ApiResult<*>) -> Unit
) {
    suspend fun run() {
        // The cast throws ClassCastException when source is not a StoreRemoteRepository.
        val repository = holder.source as StoreRemoteRepository
        val result = repository.fetchCategoryDetails(query, category)
        withContext(Dispatchers.Main) { callback(result) }
    }
}

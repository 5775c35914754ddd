package app.coroutines

import app.remote.StoreRemoteRepository
import app.result.ApiResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Each load runs one product search with key, count and limit.
 */
class KeyedCountLoader(
    private val repository: ApiDispatcher,
    private val key: String,
    private val count: Int,
    private val limit: Int?,
    private val callback: (ApiResult<*>) -> Unit,
) {
    suspend fun load(scope: CoroutineScope) {
        // limit is passed through as given, null included. The cast throws unless source is a
        // StoreRemoteRepository.
        val result = (repository.source as StoreRemoteRepository).searchProducts(key, count, limit)
        // The callback always runs on the main dispatcher.
        withContext(Dispatchers.Main) {
            callback(result)
        }
    }
}

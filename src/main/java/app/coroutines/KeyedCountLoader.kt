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
    // The null its starter passes after the callback (where the compiled code passed a continuation).
    private val continuation: Any? = null,
) : suspend (CoroutineScope) -> Unit {
    // Started as the launch block (SearchViewModel.searchProducts).
    override suspend fun invoke(scope: CoroutineScope) = load(scope)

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

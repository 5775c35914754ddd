/*
 * Fetches store data for storeId together with the additional info, then hands the result to the
 * callback on the main dispatcher.
 */
package app.coroutines

import app.remote.StoreRemoteRepository
import app.result.ApiResult
import eu.garlatra.customer.domain.models.StoreAditionalInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class StoreInfoLoader(
    private val repository: ApiDispatcher,
    private val storeId: Int,
    private val info: StoreAditionalInfo,
    private val callback: (ApiResult<*>) -> Unit,
) {
    suspend fun load(scope: CoroutineScope) {
        // Fails with ClassCastException unless the dispatcher's source is a StoreRemoteRepository.
        val result = (repository.source as StoreRemoteRepository).fetchStoreData(storeId, info)
        withContext(Dispatchers.Main) {
            callback(result)
        }
    }
}

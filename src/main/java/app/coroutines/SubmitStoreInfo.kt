/*
 * Forwards the store id, name, optional category and extra info to the store remote repository and
 * delivers its result to the callback on the main dispatcher.
 */
package app.coroutines

import app.remote.StoreRemoteRepository
import app.result.ApiResult
import eu.garlatra.customer.domain.models.StoreAditionalInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SubmitStoreInfo(
    private val service: ApiDispatcher,
    private val storeId: Int,
    private val name: String,
    private val categoryId: Int?,
    private val info: StoreAditionalInfo,
    private val onResult: (ApiResult<*>) -> Unit,
) {
    suspend operator fun invoke() {
        // Runs in the caller's context and needs repository to be a StoreRemoteRepository, or a
        // ClassCastException skips the callback.
        val result = (service.repository as StoreRemoteRepository).fetchCachedStoreData(
            storeId,
            name,
            categoryId,
            info
        )

        withContext(Dispatchers.Main) {
            onResult(result)
        }
    }
}

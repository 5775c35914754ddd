/*
 * Loads additional store info for a page number from the dispatcher's source, then passes the
 * result to the callback on the main dispatcher.
 */
package app.coroutines

import app.remote.StoreRemoteRepository
import app.result.ApiResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FetchPageAndDispatch(
    private val api: ApiDispatcher,
    private val pageNumber: Int,
    private val callback: (ApiResult<*>) -> Unit
) {
    suspend fun invoke() {
        // Throws ClassCastException unless source is a StoreRemoteRepository.
        val repo = api.source as StoreRemoteRepository

        val result = repo.fetchStoreAdditionalInfo(pageNumber)

        withContext(Dispatchers.Main) {
            CheckoutResultDelivery(callback, result).invoke()
        }
    }
}

/*
 * Loads one page of store categories from the dispatcher's source and hands the result to the
 * callback on the main dispatcher.
 */
package app.coroutines

import app.remote.StoreRemoteRepository
import app.result.ApiResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CoroutineScope.indexedFetchDispatch(
    dispatcher: ApiDispatcher,
    page: Int,
    onResult: (ApiResult<*>) -> Unit
) {
    // This cast throws ClassCastException unless source is a StoreRemoteRepository.
    val result = (dispatcher.source as StoreRemoteRepository).fetchStoreCategories(page)
    withContext(Dispatchers.Main) { onResult(result) }
}

/*
 * Fetches a result for key in the calling coroutine, then hands it to the callback on the main
 * dispatcher.
 */
package app.coroutines

import app.remote.PromotionRepository
import app.result.ApiResult
import app.state.AppState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FetchPageAction(private val source: AppState, private val key: String, private val callback: (ApiResult<*>) -> Unit) {
    suspend fun run() {
        // The cast throws ClassCastException unless repository is a PromotionRepository.
        val result = (source.repository as PromotionRepository).fetchShopNow(key)
        withContext(Dispatchers.Main) { callback(result) }
    }
}

/*
 * Fetches promotions for a key from the app state's repository, then hands the result to the
 * callback on the main dispatcher.
 */
package app.coroutines

import app.remote.PromotionRepository
import app.result.ApiResult
import app.state.AppState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FetchByKeyAndDispatch(
    private val api: AppState,
    private val key: String,
    private val callback: (ApiResult<*>) -> Unit
) {
    suspend fun invoke() {
        // Throws ClassCastException unless repository is a PromotionRepository.
        val repo = api.repository as PromotionRepository

        val result = repo.fetchPromotions(key)

        withContext(Dispatchers.Main) {
            RegisterResultDelivery(callback, result).invoke()
        }
    }
}

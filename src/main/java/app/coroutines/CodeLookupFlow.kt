/*
 * Fetches stores for a slug through the state's dependency, then hands the result to the callback
 * on the Main dispatcher.
 */
package app.coroutines

import app.state.AppState
import app.remote.PromotionRepository
import app.result.ApiResult

internal suspend fun AppState.lookupCode(storeSlug: String, callback: (ApiResult<*>) -> Unit) {
    // The dependency must be a PromotionRepository; otherwise the cast throws ClassCastException
    // and the callback is never called.
    val result = (dependency as PromotionRepository).fetchStores(storeSlug)
    deliverStores(callback, result)
}

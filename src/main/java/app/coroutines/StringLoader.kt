/*
 * Fetches offers promo banners for the given text and delivers the result to the callback on the
 * main dispatcher.
 */
package app.coroutines

import app.remote.PromotionRepository
import app.result.ApiResult
import app.state.AppState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class StringLoader(
    private val source: AppState,
    private val text: String,
    private val callback: (ApiResult<*>) -> Unit,
) : SuspendingFunctionLambda {
    /**
     * Lets the loader be started as a suspending lambda, and invoking it just runs load with the
     * same scope.
     */
    override suspend fun invoke(scope: CoroutineScope) = load(scope)

    suspend fun load(scope: CoroutineScope) {
        val result = (source.repository as PromotionRepository).fetchOffersPromoBanners(text)
        withContext(Dispatchers.Main) {
            callback(result)
        }
    }
}

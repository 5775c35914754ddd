package app.coroutines

import kotlinx.coroutines.withContext
import app.dispatch.DispatcherProvider
import app.result.ApiResult
import eu.garlatra.customer.domain.requestBody.FavoriteRequestBody

/** Sends [body] and delivers the resulting [ApiResult] to [callback] on the main dispatcher. */
class FavoriteRequestLambda(
        private val owner: ViewMaskFilter,
        private val body: FavoriteRequestBody,
        private val callback: (ApiResult<*>) -> Unit
) : suspend (Any?) -> Unit {
    /**
     * The repository call suspends on the caller's dispatcher, and only the callback is moved to
     * the main dispatcher.
     */
    override suspend operator fun invoke(scope: Any?) {
        val value = owner.favoriteRepository.addFavorite(body)
        // If loadFavoriteEntry throws, this line never runs and the callback is not called.
        withContext(DispatcherProvider.main, FavoriteResultLambda(callback, value))
    }
}

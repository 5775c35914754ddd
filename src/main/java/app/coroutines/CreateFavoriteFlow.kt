/*
 * A suspending block that sends the favorite request body to removeFavorite on the holder's source
 * and passes the returned result to the callback.
 */
package app.coroutines

import kotlinx.coroutines.withContext
import app.remote.FavoriteRemoteDataSource
import app.result.ApiResult
import eu.garlatra.customer.domain.requestBody.FavoriteRequestBody
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class CreateFavoriteFlow(
    private val holder: ViewMaskFilter,
    private val body: FavoriteRequestBody,
    private val callback: (ApiResult<*>) -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        // The cast throws a ClassCastException if source is not a FavoriteRemoteDataSource, and
        // then the callback is never called.
        val result = (holder.source as FavoriteRemoteDataSource).removeFavorite(body)
        // Hand the result to the callback on the main thread.
        withContext(
            Dispatchers.Main, NotifyFavoriteLambda(callback, result)
        )
    }
}

/*
 * A suspending block that fetches a page of favorites through getFavorite with the stored page
 * number and size, then passes the result to the callback.
 */
package app.coroutines

import kotlinx.coroutines.withContext
import app.remote.FavoriteRemoteDataSource
import app.result.ApiResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class LoadPagesFlow(
    private val holder: ViewMaskFilter,
    private val pageNumber: Int,
    private val pageSize: Int,
    private val callback: (ApiResult<*>) -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        // Because withContext suspends until its block finishes, invoke returns only after the
        // callback has been given this result.
        val result = (holder.source as FavoriteRemoteDataSource).getFavorite(pageNumber, pageSize)
        // Hand the result to the callback on the main thread.
        withContext(
            Dispatchers.Main, NotifyFavoriteListLambda(callback, result)
        )
    }
}

package app.coroutines

import app.remote.StoreRemoteRepository
import app.result.ApiResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Fetches stores and delivers the result to the callback on the main dispatcher.
 */
internal class FetchAndDeliverLambda(
    private val holder: ApiDispatcher,
    private val callback: (ApiResult<*>) -> Unit,
    // The null its starters pass after the callback (where the compiled code passed a continuation).
    private val continuation: Any? = null,
) : SuspendingFunctionLambda {
    override suspend fun invoke(scope: CoroutineScope) {
        // Throws if holder.source is not a StoreRemoteRepository, so no result reaches the
        // callback.
        val result = (holder.source as StoreRemoteRepository).fetchStores()
        withContext(Dispatchers.Main) {
            callback(
                result,
            )
        }
    }
}

/*
 * Fetches the store for a token from the dispatcher's source, then passes the result to the
 * callback on the main dispatcher.
 */
package app.coroutines

import app.remote.StoreRemoteRepository
import app.result.ApiResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FetchByTokenAndDispatch(
    private val api: ApiDispatcher,
    private val token: String,
    private val callback: (ApiResult<*>) -> Unit
) {
    suspend fun invoke() {
        // Throws ClassCastException unless source is a StoreRemoteRepository.
        val repo = api.source as StoreRemoteRepository

        val result = repo.fetchStore(token)

        withContext(Dispatchers.Main) {
            InvokeVerifyCallback(callback, result).invoke()
        }
    }
}

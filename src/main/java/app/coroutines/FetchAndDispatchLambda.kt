/*
 * Fetches vouchers from the repository in the holder, then switches to the main dispatcher to hand
 * the result to the callback.
 */
package app.coroutines

import app.result.ApiResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FetchAndDispatchLambda(
    val repositoryHolder: RepositoryHolder,
    val callback: (ApiResult<*>) -> Unit
) : SuspendingFunctionLambda {
    override suspend fun invoke(scope: CoroutineScope) {
        // Runs in the caller's context before any switch; if fetchVouchers throws, the exception
        // leaves invoke and the callback is never called.
        val result: ApiResult<*> = repositoryHolder.repository.fetchVouchers()
        // The callback always runs on the main dispatcher
        withContext(Dispatchers.Main) { callback(result) }
    }
}

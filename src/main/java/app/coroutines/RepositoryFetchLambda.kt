package app.coroutines

import app.remote.AuthRepositoryImpl
import app.result.ApiResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads the current user and hands the result to the callback on the main dispatcher.
 */
internal class RepositoryFetchLambda(
    private val holder: CustomerApiClient,
    private val callback: (ApiResult<*>) -> Unit,
    // The null its starters pass after the callback (where the compiled code passed a continuation).
    private val continuation: Any? = null,
) : SuspendingFunctionLambda {
    override suspend fun invoke(scope: CoroutineScope) {
        // Throws if holder.dependency is not an AuthRepositoryImpl, so the callback never runs.
        val result = (holder.dependency as AuthRepositoryImpl).getCurrentUser()
        withContext(Dispatchers.Main) {
            callback(
                result,
            )
        }
    }
}

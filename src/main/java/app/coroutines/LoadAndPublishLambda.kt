/*
 * Logs in with a password through the holder's dependency and delivers the result to the callback
 * on the main dispatcher.
 */
package app.coroutines

import app.remote.AuthRepositoryImpl
import app.result.ApiResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class LoadAndPublishLambda(
    private val holder: CustomerApiClient,
    private val primaryId: String,
    private val secondaryId: String,
    private val tag: String,
    private val locale: String,
    private val code: String,
    private val callback: (ApiResult<*>) -> Unit,
    // The null its starters pass after the callback (where the compiled code passed a continuation).
    private val continuation: Any? = null,
) : SuspendingFunctionLambda {
    override suspend fun invoke(scope: CoroutineScope) {
        // The five strings go to loginWithPassword by position in constructor order, so reordering
        // the constructor parameters would mismatch them without a compile error. A dependency
        // that is not an AuthRepositoryImpl makes the cast throw.
        val result = (holder.dependency as AuthRepositoryImpl).loginWithPassword(
            primaryId,
            secondaryId,
            tag,
            locale,
            code,
        )
        withContext(Dispatchers.Main) {
            callback(
                result,
            )
        }
    }
}
